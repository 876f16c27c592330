/*
 * Holds a repeated field of Item messages in protobuf form. PARSER calls the private parsing
 * constructor, which collects field 1 entries into items and freezes the list in its finally
 * block. The Builder's V method runs PARSER and merges the result through l. A builder and the
 * messages it builds can share one items list, and a one-bit flag decides when the builder must
 * copy that list before changing it. The serialized size is memoized because items is never
 * changed after construction.
 */
package app.protobuf.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public final class ItemList extends kotlin.reflect.jvm.internal.impl.protobuf.h_2
    implements kotlin.reflect.jvm.internal.impl.protobuf.p_2 {
  
  private ItemList(kotlin.reflect.jvm.internal.impl.protobuf.e_2 input,
                   kotlin.reflect.jvm.internal.impl.protobuf.f_2 extensionRegistry) throws InvalidProtocolBufferException {
    initFields();
    // Bit 0x1 means items was replaced by a fresh ArrayList during this parse; the finally block
    // checks it before wrapping the list.
    int mutable_bitField0_ = 0;
    kotlin.reflect.jvm.internal.impl.protobuf.d_2.b_2 unknownFields =
        kotlin.reflect.jvm.internal.impl.protobuf.d_2.x();
    kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream unknownFieldsCodedOutput =
        kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream.J(
            unknownFields, 1);
    boolean done = false;
    try {
      while (!done) {
        int tag = input.K();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!q(input, unknownFieldsCodedOutput,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 packs field number 1 with wire type 2, since (1 << 3) | 2 = 10; every Item
          // entry arrives under this same tag and is appended.
          case 10: {
            // field 1, repeated message
            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
              // The first Item swaps out the immutable empty list from initFields; later ones
              // reuse this list because the bit is now set.
              items = new ArrayList<Item>();
              mutable_bitField0_ |= 0x00000001;
            }
            items.add(input.u(Item.PARSER, extensionRegistry));
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.i(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e.getMessage()).i(this);
    } finally {
      // Runs on failure too, so a partly read list is also made unmodifiable; with no field 1
      // seen, items stays the empty list from initFields.
      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
        items = Collections.unmodifiableList(items);
      }
      try {
        unknownFieldsCodedOutput.I();
      } catch (IOException e) {
      } finally {
        // Placed in the inner finally so the final unknownFields field is assigned whether or not
        // the I() call throws.
        this.unknownFields = unknownFields.e();
      }
      m();
    }
  }
  
  private ItemList(kotlin.reflect.jvm.internal.impl.protobuf.h_2.b_2 builder) {
    super(builder);
    this.unknownFields = builder.k();
  }
  private ItemList(boolean noInit) { this.unknownFields = kotlin.reflect.jvm.internal.impl.protobuf.d_2.a; }
  
  private static final ItemList DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ItemList(true);
    DEFAULT_INSTANCE.initFields();
  }
  
  public static ItemList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  private final kotlin.reflect.jvm.internal.impl.protobuf.d_2 unknownFields;
  public static kotlin.reflect.jvm.internal.impl.protobuf.q_2<ItemList> PARSER =
      new kotlin.reflect.jvm.internal.impl.protobuf.b_2<ItemList>() {
    @java.lang.Override
    public ItemList c(
        kotlin.reflect.jvm.internal.impl.protobuf.e_2 input,
        kotlin.reflect.jvm.internal.impl.protobuf.f_2 extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ItemList(input, extensionRegistry);
    }
  };
  
  @java.lang.Override
  public kotlin.reflect.jvm.internal.impl.protobuf.q_2<ItemList> f() {
    return PARSER;
  }
  
  public static final class Builder extends
      kotlin.reflect.jvm.internal.impl.protobuf.h_2.b_2<
        ItemList, Builder>
      implements kotlin.reflect.jvm.internal.impl.protobuf.p_2 {
    private Builder() {
      maybeForceBuilderInitialization();
    }
    
    private static Builder create() {
      return new Builder();
    }
    
    @java.lang.Override
    public Builder clone() {
      return create().l(buildPartial());
    }
    
    @java.lang.Override
    public ItemList build() {
      ItemList result = buildPartial();
      // a() below stores 1 on its first call and has no path that stores 0, so this check passes
      // and build returns what buildPartial made.
      if (!result.a()) {
        throw kotlin.reflect.jvm.internal.impl.protobuf.a_2.a_3.i(result);
      }
      return result;
    }
    
    public ItemList buildPartial() {
      ItemList result = new ItemList(this);
      // Freezing the list and clearing the bit lets the built message and this builder share one
      // list; a later change through ensureItemsIsMutable copies it rather than touching the
      // message.
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        items = Collections.unmodifiableList(items);
        bitField0 = (bitField0 & ~0x00000001);
      }
      result.items = items;
      return result;
    }
    private int bitField0;
    
    @java.lang.Override
    public Builder V(
        kotlin.reflect.jvm.internal.impl.protobuf.e_2 input,
        kotlin.reflect.jvm.internal.impl.protobuf.f_2 extensionRegistry)
        throws IOException {
      ItemList parsedMessage = null;
      try {
        parsedMessage = PARSER.c(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Whatever e.a() returns is kept so the finally block can merge it before the exception
        // propagates.
        parsedMessage = (ItemList) e.a();
        throw e;
      } finally {
        if (parsedMessage != null) {
          l(parsedMessage);
        }
      }
      return this;
    }
    
    /**
     * Bit 0x1 of bitField0 is set only while items is an ArrayList this builder may modify;
     * otherwise items is shared and must be copied first.
     */
    private List<Item> items = Collections.emptyList();
    private void ensureItemsIsMutable() {
      if (!((bitField0 & 0x00000001) == 0x00000001)) {
        items = new ArrayList<Item>(items);
        bitField0 |= 0x00000001;
      }
    }
    
    @java.lang.Override
    public Builder l(ItemList other) {
      if (other == getDefaultInstance()) return this;
      if (!other.items.isEmpty()) {
        // An empty builder adopts the other list by reference and clears the bit; a non-empty one
        // copies, then appends. Example: merging [A] and then [B, C] adopts [A], then copies it
        // and appends to give [A, B, C].
        if (items.isEmpty()) {
          items = other.items;
          bitField0 = (bitField0 & ~0x00000001);
        } else {
          ensureItemsIsMutable();
          items.addAll(other.items);
        }
        
      }
      n(k().g(other.unknownFields));
      return this;
    }
    private void maybeForceBuilderInitialization() {
    }
  }
  public static Builder newBuilder() { return Builder.create(); }
  public static Builder newBuilderFrom(ItemList prototype) { return newBuilder().l(prototype); }
  @java.lang.Override
  public Builder d() { return newBuilder(); }
  @java.lang.Override
  public Builder b() {return newBuilderFrom(this); }
  
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean a() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
    
    memoizedIsInitialized = 1;
    return true;
  }
  
  private int memoizedSerializedSize = -1;
  @java.lang.Override
  public int c() {
    int size = memoizedSerializedSize;
    // -1 marks a size not yet computed; the memo stays valid because items and unknownFields never
    // change once the message exists.
    if (size != -1) return size;
    
    size = 0;
    for (int i = 0; i < items.size(); i++) {
      size += kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream
        .s(1, items.get(i));
    }
    size += unknownFields.size();
    memoizedSerializedSize = size;
    return size;
  }
  
  @java.lang.Override
  public void g(kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream output)
                      throws IOException {
    c();
    for (int i = 0; i < items.size(); i++) {
      output.d0(1, items.get(i));
    }
    output.i0(unknownFields);
  }
  private List<Item> items;
  public List<Item> getItemsList() {
    return items;
  }
  
  public int getItemsCount() {
    return items.size();
  }
  
  private void initFields() {
    items = Collections.emptyList();
  }
}
