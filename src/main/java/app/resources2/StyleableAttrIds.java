/*
 * Provides a fixed table of int constants. The INDEX_n fields hold zero-based positions and the
 * ATTR_SET_n fields hold arrays of attribute ids, so an id is found by reading one array at one
 * position. The class declares no methods. Each array is created once when the class is
 * initialized, and every reader of a field gets that same array object, so an element written
 * through any reference is seen by all. The INDEX values are compile-time constants copied into
 * the classes that read them, while the arrays are read at run time. A position counts entries in
 * one particular array, so it must stay below that array's length and must move when entries ahead
 * of it are added or removed.
 */
package app.resources2;

/**
 * Styleable attribute indices and the attribute id arrays they index into.
 */
public final class StyleableAttrIds
{

    /**
     * A static final int set from a literal is a constant variable in Java. Its value is copied
     * into each class that reads it when that class is compiled, so editing a number here takes
     * effect elsewhere only after those classes are rebuilt. As a zero-based position, 17 needs an
     * array of at least 18 entries. ATTR_SET_1, with 29 entries at positions 0 to 28, is long
     * enough, while the 17-entry ATTR_SET_22 ends at 16.
     */
    public static final int			INDEX_1	= 17;

    /**
     * 41 needs an array of 42 or more entries. ATTR_SET_29 has exactly 42, so 41 would be its last
     * slot, whereas reading the 24-entry ATTR_SET_24 at 41 would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int INDEX_2 = 41;
    /**
     * INDEX_3 and INDEX_4 share the value 3, as many fields here share values. This is not a
     * conflict, because a position names an id only once it is paired with a specific array: slot
     * 3 of ATTR_SET_1 holds 2130969024, but slot 3 of ATTR_SET_24 holds 2130968693.
     */
    public static final int INDEX_3 = 3;
    public static final int INDEX_4 = 3;
    /**
     * 7 is the last slot of an 8-entry array such as ATTR_SET_7 or ATTR_SET_45, and one past the
     * end of a 7-entry array such as ATTR_SET_17 or ATTR_SET_52.
     */
    public static final int INDEX_5 = 7;
    public static final int INDEX_6 = 23;
    public static final int INDEX_7 = 5;
    public static final int INDEX_8 = 9;
    /**
     * 45 lies beyond the end of any array with 45 or fewer entries, so it fits only the long lists
     * ATTR_SET_19, ATTR_SET_38, ATTR_SET_39, ATTR_SET_41, ATTR_SET_66 and ATTR_SET_132.
     * ATTR_SET_29, the next longest at 42 entries, stops at 41.
     */
    public static final int INDEX_9 = 45;
    public static final int INDEX_10 = 18;
    public static final int INDEX_11 = 4;
    public static final int INDEX_12 = 8;
    public static final int INDEX_13 = 24;
    public static final int INDEX_14 = 6;
    public static final int INDEX_15 = 10;
    public static final int INDEX_16 = 46;
    public static final int INDEX_17 = 19;
    public static final int INDEX_18 = 5;
    public static final int INDEX_19 = 9;
    public static final int INDEX_20 = 25;
    public static final int INDEX_21 = 7;
    public static final int INDEX_22 = 12;
    public static final int INDEX_23 = 47;
    public static final int INDEX_24 = 20;
    public static final int INDEX_25 = 6;
    /**
     * Zero is the first slot and the only one that fits a single-entry array such as ATTR_SET_2,
     * ATTR_SET_46 or ATTR_SET_141. No value at all fits the empty ATTR_SET_4 and ATTR_SET_14,
     * since reading either of them at 0 throws.
     */
    public static final int INDEX_26 = 0;
    public static final int INDEX_27 = 26;
    public static final int INDEX_28 = 8;
    public static final int INDEX_29 = 14;
    public static final int INDEX_30 = 48;
    public static final int INDEX_31 = 21;
    public static final int INDEX_32 = 0;

    /**
     * 1 is the last slot of each two-entry array, such as ATTR_SET_6, ATTR_SET_32 or ATTR_SET_83,
     * and one past the end of each one-entry array.
     */
    public static final int INDEX_33 = 1;
    public static final int INDEX_34 = 0;

    public static final int INDEX_35 = 27;
    public static final int INDEX_36 = 9;
    public static final int INDEX_37 = 49;
    public static final int INDEX_38 = 23;
    public static final int INDEX_39 = 1;
    public static final int INDEX_40 = 0;
    public static final int INDEX_41 = 2;
    public static final int INDEX_42 = 1;
    public static final int INDEX_43 = 30;
    public static final int INDEX_44 = 0;
    public static final int INDEX_45 = 50;
    public static final int INDEX_46 = 0;
    public static final int INDEX_47 = 1;
    public static final int INDEX_48 = 3;
    public static final int INDEX_49 = 2;
    public static final int INDEX_50 = 31;
    public static final int INDEX_51 = 51;
    public static final int INDEX_52 = 1;
    public static final int INDEX_53 = 0;
    public static final int INDEX_54 = 4;
    public static final int INDEX_55 = 3;
    public static final int INDEX_56 = 0;
    public static final int INDEX_57 = 32;
    public static final int INDEX_58 = 0;
    public static final int INDEX_59 = 52;
    public static final int INDEX_60 = 2;
    public static final int INDEX_61 = 1;
    public static final int INDEX_62 = 0;
    public static final int INDEX_63 = 5;
    public static final int INDEX_64 = 4;
    public static final int INDEX_65 = 1;

    /**
     * 33 needs at least 34 entries. ATTR_SET_101 has 35, at positions 0 to 34, so 33 there reads
     * its second-to-last id, 2130970002, while the 30-entry ATTR_SET_134 ends at 29.
     */
    public static final int INDEX_66 = 33;
    public static final int INDEX_67 = 1;

    public static final int INDEX_68 = 53;
    public static final int INDEX_69 = 3;
    public static final int INDEX_70 = 3;
    public static final int INDEX_71 = 2;
    public static final int INDEX_72 = 1;
    public static final int INDEX_73 = 5;
    public static final int INDEX_74 = 2;
    public static final int INDEX_75 = 34;
    public static final int INDEX_76 = 2;
    public static final int INDEX_77 = 54;
    public static final int INDEX_78 = 4;
    public static final int INDEX_79 = 2;
    public static final int INDEX_80 = 0;
    public static final int INDEX_81 = 6;
    public static final int INDEX_82 = 3;
    public static final int INDEX_83 = 3;
    public static final int INDEX_84 = 55;
    public static final int INDEX_85 = 5;
    /**
     * Nothing in this class checks a position against an array length. A value past the end of the
     * array it is used with fails only when the read happens, with ArrayIndexOutOfBoundsException.
     * A value that is in range but was counted against a different array yields a different id
     * without any error.
     */
    public static final int INDEX_86 = 0;
    public static final int INDEX_87 = 3;
    public static final int INDEX_88 = 1;
    public static final int INDEX_89 = 7;
    public static final int INDEX_90 = 4;
    public static final int INDEX_91 = 4;
    public static final int INDEX_92 = 56;
    public static final int INDEX_93 = 6;
    public static final int INDEX_94 = 0;
    public static final int INDEX_95 = 1;
    public static final int INDEX_96 = 4;
    public static final int INDEX_97 = 2;
    public static final int INDEX_98 = 11;
    public static final int INDEX_99 = 0;
    public static final int INDEX_100 = 5;
    public static final int INDEX_101 = 57;
    public static final int INDEX_102 = 7;
    public static final int INDEX_103 = 1;
    public static final int INDEX_104 = 2;
    public static final int INDEX_105 = 5;
    public static final int INDEX_106 = 3;
    public static final int INDEX_107 = 12;
    public static final int INDEX_108 = 0;
    public static final int INDEX_109 = 6;
    public static final int INDEX_110 = 58;
    public static final int INDEX_111 = 8;
    public static final int INDEX_112 = 2;
    public static final int INDEX_113 = 3;
    public static final int INDEX_114 = 6;
    public static final int INDEX_115 = 4;
    public static final int INDEX_116 = 1;
    public static final int INDEX_117 = 7;
    public static final int INDEX_118 = 59;
    public static final int INDEX_119 = 9;
    public static final int INDEX_120 = 3;
    public static final int INDEX_121 = 4;
    public static final int INDEX_122 = 7;
    public static final int INDEX_123 = 5;
    public static final int INDEX_124 = 0;
    public static final int INDEX_125 = 2;
    public static final int INDEX_126 = 0;
    public static final int INDEX_127 = 8;
    /**
     * 62 needs at least 63 entries, which only ATTR_SET_19 (127 entries), ATTR_SET_132 (72) and
     * the other long lists ATTR_SET_38, ATTR_SET_39, ATTR_SET_41 and ATTR_SET_66 provide.
     */
    public static final int INDEX_128 = 62;
    public static final int INDEX_129 = 10;
    public static final int INDEX_130 = 4;
    public static final int INDEX_131 = 5;
    public static final int INDEX_132 = 8;
    public static final int INDEX_133 = 6;
    public static final int INDEX_134 = 1;
    public static final int INDEX_135 = 3;
    public static final int INDEX_136 = 0;
    public static final int INDEX_137 = 1;
    public static final int INDEX_138 = 9;
    public static final int INDEX_139 = 63;
    public static final int INDEX_140 = 11;
    public static final int INDEX_141 = 5;
    public static final int INDEX_142 = 6;
    public static final int INDEX_143 = 9;
    public static final int INDEX_144 = 7;
    public static final int INDEX_145 = 2;
    public static final int INDEX_146 = 4;
    public static final int INDEX_147 = 2;
    public static final int INDEX_148 = 10;
    public static final int INDEX_149 = 64;
    public static final int INDEX_150 = 12;
    public static final int INDEX_151 = 6;
    public static final int INDEX_152 = 7;
    public static final int INDEX_153 = 10;
    public static final int INDEX_154 = 8;
    public static final int INDEX_155 = 3;
    public static final int INDEX_156 = 5;
    public static final int INDEX_157 = 3;
    public static final int INDEX_158 = 11;
    public static final int INDEX_159 = 65;
    public static final int INDEX_160 = 13;
    public static final int INDEX_161 = 7;
    public static final int INDEX_162 = 8;
    public static final int INDEX_163 = 11;
    public static final int INDEX_164 = 9;
    public static final int INDEX_165 = 4;
    public static final int INDEX_166 = 6;
    public static final int INDEX_167 = 4;
    public static final int INDEX_168 = 12;
    /**
     * 66 needs 67 entries, which the 72 slots of ATTR_SET_132 and the 76 of ATTR_SET_66 both
     * offer.
     */
    public static final int INDEX_169 = 66;
    public static final int INDEX_170 = 14;
    public static final int INDEX_171 = 8;
    public static final int INDEX_172 = 9;
    public static final int INDEX_173 = 12;
    public static final int INDEX_174 = 10;
    public static final int INDEX_175 = 6;
    public static final int INDEX_176 = 7;
    public static final int INDEX_177 = 5;
    public static final int INDEX_178 = 13;
    public static final int INDEX_179 = 67;
    public static final int INDEX_180 = 15;
    public static final int INDEX_181 = 9;
    public static final int INDEX_182 = 10;
    public static final int INDEX_183 = 15;
    public static final int INDEX_184 = 11;
    public static final int INDEX_185 = 7;
    public static final int INDEX_186 = 8;
    public static final int INDEX_187 = 0;
    public static final int INDEX_188 = 6;
    public static final int INDEX_189 = 14;
    public static final int INDEX_190 = 68;
    public static final int INDEX_191 = 16;
    public static final int INDEX_192 = 10;
    public static final int INDEX_193 = 11;
    public static final int INDEX_194 = 16;
    public static final int INDEX_195 = 12;
    public static final int INDEX_196 = 8;
    public static final int INDEX_197 = 9;
    public static final int INDEX_198 = 7;
    public static final int INDEX_199 = 15;
    public static final int INDEX_200 = 69;
    public static final int INDEX_201 = 17;
    public static final int INDEX_202 = 11;
    public static final int INDEX_203 = 12;
    public static final int INDEX_204 = 13;
    public static final int INDEX_205 = 9;
    public static final int INDEX_206 = 10;
    public static final int INDEX_207 = 0;
    public static final int INDEX_208 = 8;
    public static final int INDEX_209 = 16;
    public static final int INDEX_210 = 70;
    public static final int INDEX_211 = 18;
    public static final int INDEX_212 = 12;
    public static final int INDEX_213 = 13;
    public static final int INDEX_214 = 0;
    public static final int INDEX_215 = 14;
    public static final int INDEX_216 = 10;
    public static final int INDEX_217 = 11;
    public static final int INDEX_218 = 9;
    public static final int INDEX_219 = 17;
    /**
     * 71 is the largest value among the INDEX fields, and 0 is the smallest. It needs 72 entries:
     * ATTR_SET_132 has exactly 72, so 71 is its last slot, holding 2130970011, and ATTR_SET_19
     * with 127 entries also reaches it.
     */
    public static final int INDEX_220 = 71;
    public static final int INDEX_221 = 19;
    public static final int INDEX_222 = 13;
    public static final int INDEX_223 = 14;
    public static final int INDEX_224 = 15;
    public static final int INDEX_225 = 12;
    public static final int INDEX_226 = 10;
    public static final int INDEX_227 = 18;
    public static final int INDEX_228 = 20;
    public static final int INDEX_229 = 14;
    public static final int INDEX_230 = 15;
    public static final int INDEX_231 = 16;
    public static final int INDEX_232 = 13;
    public static final int INDEX_233 = 11;
    public static final int INDEX_234 = 19;
    public static final int INDEX_235 = 0;
    public static final int INDEX_236 = 21;
    public static final int INDEX_237 = 15;
    public static final int INDEX_238 = 16;
    public static final int INDEX_239 = 19;
    public static final int INDEX_240 = 0;
    public static final int INDEX_241 = 12;
    public static final int INDEX_242 = 20;
    public static final int INDEX_243 = 1;
    public static final int INDEX_244 = 16;
    public static final int INDEX_245 = 17;
    public static final int INDEX_246 = 20;
    public static final int INDEX_247 = 0;
    public static final int INDEX_248 = 1;
    public static final int INDEX_249 = 13;
    public static final int INDEX_250 = 21;
    public static final int INDEX_251 = 2;
    public static final int INDEX_252 = 17;
    public static final int INDEX_253 = 18;
    public static final int INDEX_254 = 0;
    public static final int INDEX_255 = 21;
    public static final int INDEX_256 = 1;
    public static final int INDEX_257 = 0;
    public static final int INDEX_258 = 2;
    public static final int INDEX_259 = 14;
    public static final int INDEX_260 = 22;
    public static final int INDEX_261 = 18;
    public static final int INDEX_262 = 19;
    public static final int INDEX_263 = 1;
    public static final int INDEX_264 = 1;
    public static final int INDEX_265 = 3;
    public static final int INDEX_266 = 15;
    public static final int INDEX_267 = 23;
    public static final int INDEX_268 = 0;
    public static final int INDEX_269 = 19;
    public static final int INDEX_270 = 20;
    public static final int INDEX_271 = 2;
    public static final int INDEX_272 = 0;
    public static final int INDEX_273 = 0;
    public static final int INDEX_274 = 2;
    public static final int INDEX_275 = 4;
    public static final int INDEX_276 = 16;
    public static final int INDEX_277 = 24;
    public static final int INDEX_278 = 1;
    public static final int INDEX_279 = 20;
    public static final int INDEX_280 = 21;
    public static final int INDEX_281 = 1;
    public static final int INDEX_282 = 1;
    public static final int INDEX_283 = 3;
    public static final int INDEX_284 = 5;
    public static final int INDEX_285 = 17;
    /**
     * 25 is one past the last slot of a 25-entry array such as ATTR_SET_118, whose positions run 0
     * to 24, but it is in range for ATTR_SET_114 and ATTR_SET_129, each with 27 entries.
     */
    public static final int INDEX_286 = 25;
    public static final int INDEX_287 = 2;
    public static final int INDEX_288 = 21;
    public static final int INDEX_289 = 22;
    public static final int INDEX_290 = 2;
    public static final int INDEX_291 = 4;
    public static final int INDEX_292 = 6;
    public static final int INDEX_293 = 18;
    public static final int INDEX_294 = 26;
    public static final int INDEX_295 = 22;
    public static final int INDEX_296 = 23;
    public static final int INDEX_297 = 3;
    public static final int INDEX_298 = 5;
    public static final int INDEX_299 = 7;
    public static final int INDEX_300 = 19;
    /**
     * 27 equals the length of ATTR_SET_114 and of ATTR_SET_129, so it is out of range for both. An
     * array of n entries accepts only positions 0 to n minus 1, so a length and a last position
     * always differ by one.
     */
    public static final int INDEX_301 = 27;
    public static final int INDEX_302 = 0;
    public static final int INDEX_303 = 23;
    public static final int INDEX_304 = 0;
    public static final int INDEX_305 = 6;
    public static final int INDEX_306 = 8;
    public static final int INDEX_307 = 20;
    public static final int INDEX_308 = 28;
    public static final int INDEX_309 = 1;
    public static final int INDEX_310 = 24;
    public static final int INDEX_311 = 0;
    public static final int INDEX_312 = 1;
    public static final int INDEX_313 = 1;
    public static final int INDEX_314 = 7;
    public static final int INDEX_315 = 9;
    public static final int INDEX_316 = 21;
    public static final int INDEX_317 = 29;
    public static final int INDEX_318 = 0;
    public static final int INDEX_319 = 2;
    public static final int INDEX_320 = 25;
    public static final int INDEX_321 = 1;
    public static final int INDEX_322 = 2;
    public static final int INDEX_323 = 2;
    public static final int INDEX_324 = 8;
    public static final int INDEX_325 = 22;
    public static final int INDEX_326 = 30;
    public static final int INDEX_327 = 1;
    public static final int INDEX_328 = 3;
    public static final int INDEX_329 = 26;
    public static final int INDEX_330 = 3;
    public static final int INDEX_331 = 9;
    public static final int INDEX_332 = 23;
    public static final int INDEX_333 = 31;
    public static final int INDEX_334 = 2;
    public static final int INDEX_335 = 4;
    public static final int INDEX_336 = 27;
    public static final int INDEX_337 = 4;
    public static final int INDEX_338 = 0;
    public static final int INDEX_339 = 10;
    public static final int INDEX_340 = 2;
    public static final int INDEX_341 = 24;
    public static final int INDEX_342 = 32;
    public static final int INDEX_343 = 3;
    public static final int INDEX_344 = 5;
    public static final int INDEX_345 = 28;
    public static final int INDEX_346 = 6;
    public static final int INDEX_347 = 1;
    public static final int INDEX_348 = 11;
    public static final int INDEX_349 = 3;
    public static final int INDEX_350 = 25;
    public static final int INDEX_351 = 33;
    public static final int INDEX_352 = 4;
    public static final int INDEX_353 = 6;
    public static final int INDEX_354 = 29;
    public static final int INDEX_355 = 7;
    public static final int INDEX_356 = 2;
    public static final int INDEX_357 = 12;
    public static final int INDEX_358 = 4;
    public static final int INDEX_359 = 26;
    public static final int INDEX_360 = 34;
    public static final int INDEX_361 = 5;
    public static final int INDEX_362 = 7;
    public static final int INDEX_363 = 30;
    public static final int INDEX_364 = 8;
    public static final int INDEX_365 = 13;
    public static final int INDEX_366 = 5;
    public static final int INDEX_367 = 35;
    public static final int INDEX_368 = 6;
    public static final int INDEX_369 = 8;
    public static final int INDEX_370 = 31;
    public static final int INDEX_371 = 9;
    public static final int INDEX_372 = 14;
    public static final int INDEX_373 = 6;
    public static final int INDEX_374 = 0;
    public static final int INDEX_375 = 36;
    public static final int INDEX_376 = 7;
    public static final int INDEX_377 = 9;
    public static final int INDEX_378 = 32;
    public static final int INDEX_379 = 0;
    public static final int INDEX_380 = 15;
    public static final int INDEX_381 = 1;
    public static final int INDEX_382 = 37;
    public static final int INDEX_383 = 8;
    public static final int INDEX_384 = 10;
    public static final int INDEX_385 = 33;
    public static final int INDEX_386 = 0;
    public static final int INDEX_387 = 1;
    public static final int INDEX_388 = 16;
    public static final int INDEX_389 = 2;
    /**
     * 38 fits only arrays of 39 or more entries: the 42-entry ATTR_SET_29 qualifies, but the
     * 35-entry ATTR_SET_101 does not.
     */
    public static final int INDEX_390 = 38;
    public static final int INDEX_391 = 11;
    public static final int INDEX_392 = 34;
    public static final int INDEX_393 = 1;
    public static final int INDEX_394 = 2;
    public static final int INDEX_395 = 17;
    public static final int INDEX_396 = 3;
    public static final int INDEX_397 = 39;
    public static final int INDEX_398 = 12;
    public static final int INDEX_399 = 35;
    public static final int INDEX_400 = 2;
    public static final int INDEX_401 = 3;
    public static final int INDEX_402 = 18;
    public static final int INDEX_403 = 0;
    public static final int INDEX_404 = 4;
    public static final int INDEX_405 = 40;
    public static final int INDEX_406 = 0;
    public static final int INDEX_407 = 13;
    public static final int INDEX_408 = 36;
    public static final int INDEX_409 = 3;
    public static final int INDEX_410 = 4;
    public static final int INDEX_411 = 19;
    public static final int INDEX_412 = 1;
    public static final int INDEX_413 = 5;
    public static final int INDEX_414 = 41;
    public static final int INDEX_415 = 1;
    public static final int INDEX_416 = 14;
    public static final int INDEX_417 = 37;
    public static final int INDEX_418 = 0;
    public static final int INDEX_419 = 4;
    public static final int INDEX_420 = 20;
    public static final int INDEX_421 = 2;
    public static final int INDEX_422 = 6;
    public static final int INDEX_423 = 42;
    public static final int INDEX_424 = 2;
    public static final int INDEX_425 = 15;
    public static final int INDEX_426 = 39;
    public static final int INDEX_427 = 0;
    public static final int INDEX_428 = 1;
    public static final int INDEX_429 = 5;
    public static final int INDEX_430 = 21;
    public static final int INDEX_431 = 3;
    public static final int INDEX_432 = 7;
    public static final int INDEX_433 = 43;
    public static final int INDEX_434 = 16;
    public static final int INDEX_435 = 40;
    public static final int INDEX_436 = 2;
    public static final int INDEX_437 = 2;
    public static final int INDEX_438 = 6;
    public static final int INDEX_439 = 22;
    public static final int INDEX_440 = 4;
    public static final int INDEX_441 = 8;
    /**
     * The INDEX names are numbered by declaration order only. Their values rise and fall from one
     * field to the next, so the number in a name says nothing about the slot it holds or the array
     * it goes with.
     */
    public static final int INDEX_442 = 44;

    /**
     * Holds 29 ids in ascending order, at positions 0 to 28. A position is an id's place in this
     * listing. Inserting a new id before 2130969282, now at slot 13, would move it and every later
     * entry up by one, and any position of 13 or more used with this array would then name a
     * different id. The brace-only initializer builds a new array exactly as the new int[] form
     * used further down does.
     */
    public static final int[] ATTR_SET_1 = { 2130968683, 2130968691, 2130968692, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028,
			2130969029, 2130969069, 2130969104, 2130969105, 2130969140, 2130969282, 2130969291, 2130969300,
			2130969301, 2130969305, 2130969328, 2130969355, 2130969490, 2130969646, 2130969718, 2130969731,
			2130969732, 2130970004, 2130970008, 2130970146, 2130970162 };

	/**
	 * One entry, so only position 0 is valid. The same id 16842931 also opens ATTR_SET_43,
	 * ATTR_SET_68 and ATTR_SET_101, but each of those is a separate array with its own length and
	 * its own later positions.
	 */
	public static final int[] ATTR_SET_2 = { 16842931 };

	/**
	 * 16843071 sits at slot 0 here and in ATTR_SET_27, at slot 11 in ATTR_SET_38 and at slot 3 in
	 * ATTR_SET_132. The same id takes whatever slot its array's ordering gives it, so a position
	 * never carries over between arrays.
	 */
	public static final int[] ATTR_SET_3 = { 16843071 };

	/**
	 * Length 0, so every read, even at 0, throws ArrayIndexOutOfBoundsException, and a loop over
	 * it runs no times. ATTR_SET_14 is also empty, yet each initializer creates its own array, so
	 * the two fields compare unequal with == while java.util.Arrays.equals reports them equal.
	 */
	public static final int[] ATTR_SET_4 = {};

	/**
	 * Six entries at positions 0 to 5. Five of them also occur in ATTR_SET_1, but at other
	 * positions: 2130970162 is slot 5 here and slot 28 there. 2130968923, which ATTR_SET_1 lacks,
	 * pushes 2130969282 to slot 3 here against slot 13 there.
	 */
	public static final int[]		ATTR_SET_5	= new int[] { 2130968683, 2130968691, 2130968923, 2130969282, 2130970008, 2130970162 };
	public static final int[]		ATTR_SET_6	= new int[] { 2130969169, 2130969334 };
	/**
	 * Eight entries at positions 0 to 7. The smaller ids come first, so 16842994 takes slot 0
	 * ahead of the run that starts with 2130968760.
	 */
	public static final int[]		ATTR_SET_7	= new int[] { 16842994, 2130968760, 2130968763, 2130969478, 2130969479, 2130969641, 2130969920, 2130969932 };
	/**
	 * Six entries. ATTR_SET_123 lists the same six ids in the same order, so a position means the
	 * same id in either. They are still two distinct array objects, and a write to one would not
	 * appear in the other.
	 */
	public static final int[]		ATTR_SET_8	= new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
	/**
	 * 16843161 is slot 1 here, behind 16842960, but slot 0 in ATTR_SET_10 and in the one-entry
	 * ATTR_SET_124.
	 */
	public static final int[]		ATTR_SET_9	= new int[] { 16842960, 16843161 };
	public static final int[]		ATTR_SET_10	= new int[] { 16843161, 16843849, 16843850, 16843851 };
	/**
	 * Nine entries, with 2130969140 at slot 3. The same id turns up in many arrays at different
	 * places: slot 2 in ATTR_SET_22, slot 1 in ATTR_SET_47, slot 4 in ATTR_SET_49, slot 12 in
	 * ATTR_SET_1, and as the only entry of ATTR_SET_46.
	 */
	public static final int[]		ATTR_SET_11	= new int[] { 16842964, 16843919, 16844096, 2130969140, 2130969170, 2130969463, 2130969464, 2130969465,
			2130969993 };
	public static final int[]		ATTR_SET_12	= new int[] { 2130969984, 2130969985, 2130969989, 2130969990 };
	public static final int[]		ATTR_SET_13	= new int[] { 2130969458, 2130969459, 2130969460 };
	/**
	 * Empty, like ATTR_SET_4. Writing new int[] {} instead of {} makes no difference to the
	 * result.
	 */
	public static final int[]		ATTR_SET_14	= new int[] {};
	public static final int[]		ATTR_SET_15	= new int[] { 16843033, 2130969972, 2130970143, 2130970144 };
	public static final int[]		ATTR_SET_16	= new int[] { 16843074, 2130970136, 2130970137, 2130970138 };
	public static final int[]		ATTR_SET_17	= new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
	/**
	 * 22 entries. The ids 2130969258, 2130969267, 2130970054 and 2130970110 sit at slots 16, 17,
	 * 20 and 21 here, but they form the last four slots, 12 to 15, of the 16-entry ATTR_SET_130.
	 * So the same ids have different positions in each array.
	 */
	public static final int[]		ATTR_SET_18	= new int[] { 16842804, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130969120, 2130969121,
			2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128, 2130969144, 2130969214,
			2130969258, 2130969267, 2130969382, 2130969469, 2130970054, 2130970110 };
	/**
	 * The longest list, 127 entries at positions 0 to 126. The ids are ascending but not
	 * consecutive: 2130968600 is skipped, so 2130968601 lands at slot 15, not at the slot 16 that
	 * subtracting from 2130968587 at slot 2 would suggest. Positions must be counted entry by
	 * entry. The skipped id does appear in ATTR_SET_90.
	 */
	public static final int[]		ATTR_SET_19	= new int[] { 16842839, 16842926, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592,
			2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968601,
			2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
			2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968617,
			2130968618, 2130968619, 2130968629, 2130968641, 2130968642, 2130968643, 2130968644, 2130968672,
			2130968732, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968765, 2130968766,
			2130968852, 2130968863, 2130968937, 2130968938, 2130968939, 2130968941, 2130968942, 2130968943,
			2130968944, 2130968969, 2130968971, 2130968993, 2130969039, 2130969091, 2130969092, 2130969093,
			2130969107, 2130969112, 2130969132, 2130969133, 2130969137, 2130969138, 2130969139, 2130969300,
			2130969321, 2130969474, 2130969475, 2130969476, 2130969477, 2130969480, 2130969481, 2130969482,
			2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969681, 2130969682,
			2130969683, 2130969717, 2130969719, 2130969739, 2130969741, 2130969742, 2130969743, 2130969856,
			2130969859, 2130969860, 2130969861, 2130969960, 2130969961, 2130970017, 2130970077, 2130970079,
			2130970080, 2130970081, 2130970083, 2130970084, 2130970085, 2130970086, 2130970098, 2130970099,
			2130970165, 2130970166, 2130970168, 2130970169, 2130970221, 2130970239, 2130970240, 2130970241,
			2130970242, 2130970243, 2130970244, 2130970245, 2130970246, 2130970247, 2130970248 };
	/**
	 * 22 entries. The run from 2130968695 skips 2130968700, so 2130968701 is at slot 6 rather than
	 * 7, another case where arithmetic on the id values gives the wrong slot.
	 */
	public static final int[]		ATTR_SET_20	= new int[] { 2130968684, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968701, 2130968702,
			2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130969302,
			2130969303, 2130969566, 2130969654, 2130969656, 2130970218, 2130970219 };
	/**
	 * Nine entries at positions 0 to 8. 2130970178 is at slot 6 here and at slot 21 of
	 * ATTR_SET_118.
	 */
	public static final int[]		ATTR_SET_21	= new int[] { 16843065, 2130969288, 2130969329, 2130969584, 2130969913, 2130969915, 2130970178, 2130970181,
			2130970186 };
	public static final int[]		ATTR_SET_22	= new int[] { 2130968639, 2130968693, 2130969140, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
			2130969195, 2130969196, 2130969292, 2130969577, 2130969645, 2130969674, 2130969676, 2130969677,
			2130969753 };
	public static final int[]		ATTR_SET_23	= new int[] { 16843072, 2130969013, 2130969349 };
	/**
	 * 24 entries. Slots 14 to 20 hold exactly the seven ids of ATTR_SET_60, from 2130969514 to
	 * 2130969680, in the same order, so each of those ids sits 14 slots further on here than
	 * there. Slots 21 and 22 hold 2130969880 and 2130969888, the pair that makes up ATTR_SET_83.
	 */
	public static final int[]		ATTR_SET_24	= new int[] { 16843039, 16843040, 16843840, 2130968693, 2130968717, 2130968718, 2130968719, 2130968720,
			2130968721, 2130968723, 2130968724, 2130968725, 2130968726, 2130969274, 2130969514, 2130969515,
			2130969516, 2130969674, 2130969676, 2130969677, 2130969680, 2130969880, 2130969888, 2130969912 };
	public static final int[]		ATTR_SET_25	= new int[] { 2130968650 };
	public static final int[]		ATTR_SET_26	= new int[] { 2130969738, 2130969911 };
	/**
	 * 13 entries. It holds 2130969030, 2130969031, 2130969033, 2130969034 and 2130969036, but not
	 * 2130969032 or 2130969035, which ATTR_SET_116 includes. As a result 2130969033 is slot 10
	 * here and slot 3 there.
	 */
	public static final int[]		ATTR_SET_27	= new int[] { 16843071, 16843072, 2130968783, 2130968785, 2130968786, 2130968788, 2130968789, 2130968790,
			2130969030, 2130969031, 2130969033, 2130969034, 2130969036 };
	public static final int[]		ATTR_SET_28	= new int[] { 16843016, 2130968849, 2130968850, 2130968851 };
	/**
	 * 42 entries at positions 0 to 41, the longest list after the six that have more than 70
	 * entries. Its seven ids below 2130968000 fill slots 0 to 6, so 2130968855 starts at slot 7.
	 */
	public static final int[]		ATTR_SET_29	= new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968855, 2130968856,
			2130968860, 2130968861, 2130968864, 2130968865, 2130968866, 2130968868, 2130968869, 2130968870,
			2130968871, 2130968872, 2130968873, 2130968874, 2130968879, 2130968880, 2130968881, 2130968883,
			2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130969156,
			2130969289, 2130969306, 2130969310, 2130969762, 2130969880, 2130969888, 2130969917, 2130970100,
			2130970115 };
	public static final int[]		ATTR_SET_30	= new int[] { 2130968854, 2130968875, 2130968876, 2130968877, 2130969862, 2130969933, 2130969934 };
	public static final int[]		ATTR_SET_31	= new int[] { 2130969330, 2130969332, 2130969333 };
	public static final int[]		ATTR_SET_32	= new int[] { 2130968911, 2130968914 };
	public static final int[]		ATTR_SET_33	= new int[] { 2130968912, 2130969546, 2130969863 };
	/**
	 * 24 entries, the same length as ATTR_SET_24, though the two share no ids. Equal length is
	 * what lets a position such as 23 be valid for both, not any link between their contents.
	 */
	public static final int[]		ATTR_SET_34	= new int[] { 2130968928, 2130968929, 2130968930, 2130969037, 2130969174, 2130969175, 2130969176, 2130969177,
			2130969178, 2130969179, 2130969180, 2130969181, 2130969189, 2130969269, 2130969571, 2130969844,
			2130969846, 2130969994, 2130970146, 2130970148, 2130970149, 2130970157, 2130970161, 2130970164 };
	public static final int[]		ATTR_SET_35	= new int[] { 2130969396, 2130969397 };
	public static final int[]		ATTR_SET_36	= new int[] { 16843173, 16843551, 16844359, 2130968651, 2130969378 };
	public static final int[]		ATTR_SET_37	= new int[] { 16843015, 2130968757, 2130968768, 2130968769 };
	/**
	 * A list of more than a hundred entries whose opening run matches ATTR_SET_41 through 16843072
	 * at slot 12. ATTR_SET_41 then inserts 16843189 and 16843190, so 16843551 is slot 13 here and
	 * slot 15 there, and later differences shift the positions again.
	 */
	public static final int[]		ATTR_SET_38	= new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
			16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968657, 2130968660,
			2130968712, 2130968713, 2130968714, 2130968848, 2130969018, 2130969019, 2130969119, 2130969238,
			2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
			2130969247, 2130969248, 2130969249, 2130969250, 2130969252, 2130969253, 2130969254, 2130969255,
			2130969256, 2130969277, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403,
			2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411,
			2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419,
			2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427,
			2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435,
			2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443,
			2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452,
			2130969453, 2130969456, 2130969461, 2130969635, 2130969636, 2130969689, 2130969699, 2130969710,
			2130969733, 2130969734, 2130969735, 2130970189, 2130970191, 2130970193, 2130970226 };
	/**
	 * Another list of more than a hundred entries. It starts with the same 16842948 as
	 * ATTR_SET_38, ATTR_SET_41 and ATTR_SET_66 but diverges at slot 1: 16842965 here, 16842960 in
	 * ATTR_SET_38 and ATTR_SET_41, and 16842996 in ATTR_SET_66. A matching start is no guide to
	 * later slots.
	 */
	public static final int[]		ATTR_SET_39	= new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
			16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
			16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968712, 2130968713, 2130968714,
			2130968848, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130969015, 2130969018,
			2130969019, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
			2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969252, 2130969253,
			2130969254, 2130969255, 2130969256, 2130969277, 2130969390, 2130969398, 2130969399, 2130969400,
			2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408,
			2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416,
			2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424,
			2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432,
			2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440,
			2130969441, 2130969442, 2130969443, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449,
			2130969450, 2130969451, 2130969452, 2130969453, 2130969456, 2130969457, 2130969461 };
	public static final int[]		ATTR_SET_40	= new int[] { 2130969022, 2130969706 };
	public static final int[]		ATTR_SET_41	= new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
			2130968657, 2130968660, 2130968712, 2130968713, 2130968714, 2130968848, 2130969014, 2130969018,
			2130969019, 2130969088, 2130969119, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
			2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
			2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969277, 2130969398, 2130969399,
			2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407,
			2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415,
			2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424,
			2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432,
			2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969440, 2130969441,
			2130969442, 2130969443, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450,
			2130969451, 2130969452, 2130969453, 2130969456, 2130969461, 2130969635, 2130969636, 2130969689,
			2130969699, 2130969710, 2130969735, 2130970191, 2130970193 };
	public static final int[]		ATTR_SET_42	= new int[] { 2130969377, 2130969992 };
	public static final int[]		ATTR_SET_43	= new int[] { 16842931, 2130969393, 2130969394, 2130969395, 2130969444, 2130969454, 2130969455 };
	public static final int[]		ATTR_SET_44	= new int[] { 2130968670, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969070,
			2130969071, 2130969072, 2130969580 };
	public static final int[]		ATTR_SET_45	= new int[] { 2130968667, 2130968668, 2130968710, 2130968936, 2130969124, 2130969273, 2130969959, 2130970121 };
	public static final int[]		ATTR_SET_46	= new int[] { 2130969140 };
	public static final int[]		ATTR_SET_47	= new int[] { 2130968926, 2130969140, 2130969182, 2130969183, 2130969289, 2130969917, 2130969924 };
	public static final int[]		ATTR_SET_48	= new int[] { 2130968715, 2130968716 };
	public static final int[]		ATTR_SET_49	= new int[] { 16842766, 2130968693, 2130968694, 2130968731, 2130969140, 2130969156, 2130969197, 2130969198,
			2130969289, 2130969304, 2130969569, 2130969725, 2130969762, 2130969880, 2130969888, 2130969917,
			2130970211 };
	public static final int[]		ATTR_SET_50	= new int[] { 2130968715 };
	public static final int[]		ATTR_SET_51	= new int[] { 16842927, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221,
			2130969222, 2130969366, 2130969470 };
	public static final int[]		ATTR_SET_52	= new int[] { 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265 };
	public static final int[]		ATTR_SET_53	= new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969257, 2130969266, 2130969267, 2130969268,
			2130970198 };
	public static final int[]		ATTR_SET_54	= new int[] { 16843017, 16843264, 2130969271 };
	/**
	 * Three entries. ATTR_SET_56 keeps the first and third but drops 16842960, so 16842961 is slot
	 * 2 here and slot 1 there.
	 */
	public static final int[]		ATTR_SET_55	= new int[] { 16842755, 16842960, 16842961 };
	public static final int[]		ATTR_SET_56	= new int[] { 16842755, 16842961 };
	public static final int[]		ATTR_SET_57	= new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
			16844049, 16844050, 16844051 };
	public static final int[]		ATTR_SET_58	= new int[] { 16843173, 16844052 };
	public static final int[]		ATTR_SET_59	= new int[] { 2130968653, 2130968727, 2130968750, 2130969038, 2130969060, 2130969322, 2130969323, 2130969324,
			2130969325, 2130969671, 2130969776, 2130969782, 2130969841, 2130970228 };
	public static final int[]		ATTR_SET_60	= new int[] { 2130969514, 2130969515, 2130969516, 2130969674, 2130969676, 2130969677, 2130969680 };
	/**
	 * 19 entries. ATTR_SET_136 lacks the leading 16843551, so the shared ids 16843552 to 16843840
	 * each sit one slot earlier there. 2130970189 follows four ids that ATTR_SET_136 does not
	 * have, so it is slot 16 here and slot 11 there.
	 */
	public static final int[]		ATTR_SET_61	= new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
			16843560, 16843770, 16843840, 2130969062, 2130969272, 2130969635, 2130969637, 2130970189, 2130970191,
			2130970193 };
	/**
	 * 21 entries, like ATTR_SET_64, and the two agree through slot 15. After that this array holds
	 * 2130970231 to 2130970235, while ATTR_SET_64 holds 2130970230 to 2130970234. So 2130970231 is
	 * slot 16 here and slot 17 there, and each array has one id the other lacks.
	 */
	public static final int[]		ATTR_SET_62	= new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130969062, 2130969272, 2130969635, 2130969637, 2130970191, 2130970193, 2130970231,
			2130970232, 2130970233, 2130970234, 2130970235 };
	public static final int[]		ATTR_SET_63	= new int[] { 2130969062, 2130969119, 2130969272, 2130969375, 2130969637, 2130969689, 2130969692, 2130969693,
			2130969694, 2130969695, 2130969936, 2130970191 };
	public static final int[]		ATTR_SET_64	= new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130969062, 2130969272, 2130969635, 2130969637, 2130970191, 2130970193, 2130970230,
			2130970231, 2130970232, 2130970233, 2130970234 };
	public static final int[]		ATTR_SET_65	= new int[] { 2130969272, 2130969637, 2130969638, 2130969639, 2130969657, 2130969659, 2130969660, 2130970195,
			2130970196, 2130970197, 2130970223, 2130970224, 2130970225 };
	public static final int[]		ATTR_SET_66	= new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
			2130968712, 2130968713, 2130968714, 2130968848, 2130969018, 2130969019, 2130969277, 2130969398,
			2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406,
			2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414,
			2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422,
			2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430,
			2130969431, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439,
			2130969440, 2130969441, 2130969442, 2130969443, 2130969445, 2130969446, 2130969447, 2130969448,
			2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969456, 2130969461, 2130969567,
			2130969573, 2130969583, 2130969588 };
	public static final int[]		ATTR_SET_67	= new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969105, 2130969110, 2130969575, 2130969916 };
	public static final int[]		ATTR_SET_68	= new int[] { 16842931, 16842996, 16842997, 16843137 };
	public static final int[]		ATTR_SET_69	= new int[] { 2130969327, 2130969331 };
	public static final int[]		ATTR_SET_70	= new int[] { 16843436, 16843437 };
	public static final int[]		ATTR_SET_71	= new int[] { 2130968686, 2130968687, 2130968688, 2130968689 };
	public static final int[]		ATTR_SET_72	= new int[] { 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523 };
	public static final int[]		ATTR_SET_73	= new int[] { 16843296, 16843916, 2130969928, 2130969929, 2130969930, 2130969931 };
	public static final int[]		ATTR_SET_74	= new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968693, 2130968694, 2130969048,
			2130969140, 2130969305, 2130969307, 2130969308, 2130969309, 2130969311, 2130969312, 2130969762,
			2130969880, 2130969888, 2130969995, 2130969996, 2130970163 };
	public static final int[]		ATTR_SET_75	= new int[] { 16842766, 2130968853, 2130969862, 2130969934 };
	public static final int[]		ATTR_SET_76	= new int[] { 16843277, 2130969075, 2130969076, 2130969077, 2130969078, 2130969651, 2130969740, 2130970251,
			2130970252, 2130970253 };
	public static final int[]		ATTR_SET_77	= new int[] { 16843191, 16843192, 16843193, 16843194, 2130969347, 2130969359, 2130969360, 2130969367,
			2130969368, 2130969372 };
	public static final int[]		ATTR_SET_78	= new int[] { 16843237, 2130968787, 2130968855, 2130968857, 2130968858, 2130968859, 2130968860, 2130969762,
			2130969880, 2130969888, 2130969986, 2130969995, 2130969996 };
	public static final int[]		ATTR_SET_79	= new int[] { 16843015, 2130968757, 2130968759, 2130968761, 2130968762, 2130968768, 2130968847, 2130968862,
			2130969158, 2130969165, 2130970213 };
	public static final int[]		ATTR_SET_80	= new int[] { 2130969987, 2130969988 };
	public static final int[]		ATTR_SET_81	= new int[] { 2130969106, 2130969108, 2130969109, 2130969111, 2130969383 };
	public static final int[]		ATTR_SET_82	= new int[] { 2130968768, 2130970213 };
	/**
	 * Two entries, 2130969880 and 2130969888. This pair recurs side by side in many other arrays
	 * at different places, for example slots 21 and 22 of ATTR_SET_24 and slots 17 and 18 of
	 * ATTR_SET_74.
	 */
	public static final int[]		ATTR_SET_83	= new int[] { 2130969880, 2130969888 };
	public static final int[]		ATTR_SET_84	= new int[] { 2130970124, 2130970125, 2130970126, 2130970182, 2130970183, 2130970184 };
	/**
	 * Three entries. ATTR_SET_86 differs only in its first id, so 16844159 and 2130969469 occupy
	 * slots 1 and 2 in both. 2130969469 also appears at slot 19 of ATTR_SET_18.
	 */
	public static final int[]		ATTR_SET_85	= new int[] { 16843958, 16844159, 2130969469 };
	public static final int[]		ATTR_SET_86	= new int[] { 16842804, 16844159, 2130969469 };
	public static final int[]		ATTR_SET_87	= new int[] { 2130968913, 2130969376 };
	public static final int[]		ATTR_SET_88	= new int[] { 2130969491, 2130969493, 2130969645, 2130970005, 2130970147 };
	/**
	 * Six entries. ATTR_SET_90 contains five of them, not 16843232, and has other ids in between,
	 * so 16843156 is slot 2 here and slot 4 there.
	 */
	public static final int[]		ATTR_SET_89	= new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
	public static final int[]		ATTR_SET_90	= new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
			16843235, 16843236, 16843237, 16843375, 2130968600, 2130968620, 2130968627, 2130968652, 2130969023,
			2130969311, 2130969312, 2130969655, 2130969914, 2130970171 };
	public static final int[]		ATTR_SET_91	= new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969723, 2130969998 };
	public static final int[]		ATTR_SET_92	= new int[] { 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594 };
	public static final int[]		ATTR_SET_93	= new int[] { 2130968657, 2130968660, 2130969119, 2130969634, 2130969636, 2130969689, 2130969733, 2130969734,
			2130969735, 2130970191 };
	public static final int[]		ATTR_SET_94	= new int[] { 2130969658, 2130969661 };
	public static final int[]		ATTR_SET_95	= new int[] { 2130968664, 2130969061, 2130969390, 2130969595, 2130969635, 2130969918 };
	public static final int[]		ATTR_SET_96	= new int[] { 2130969079, 2130969391 };
	public static final int[]		ATTR_SET_97	= new int[] { 2130970050, 2130970051, 2130970052 };
	public static final int[]		ATTR_SET_98	= new int[] { 16843093, 16843097, 16843173, 2130969513, 2130969880 };
	public static final int[]		ATTR_SET_99	= new int[] { 2130968693, 2130969140, 2130969345, 2130969346, 2130969351, 2130969352, 2130969356, 2130969357,
			2130969358, 2130969370, 2130969371, 2130969372, 2130969381, 2130969576 };
	public static final int[]		ATTR_SET_100	= new int[] { 2130969281, 2130969354, 2130969578, 2130969674, 2130969680 };
	/**
	 * 35 entries at positions 0 to 34. 2130969372 is slot 25 here, slot 9 of ATTR_SET_77 and slot
	 * 11 of ATTR_SET_99.
	 */
	public static final int[]		ATTR_SET_101	= new int[] { 16842931, 16842964, 16842973, 16843039, 2130968734, 2130969108, 2130969109, 2130969130,
			2130969140, 2130969281, 2130969346, 2130969348, 2130969350, 2130969351, 2130969352, 2130969353,
			2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
			2130969369, 2130969372, 2130969373, 2130969576, 2130969880, 2130969888, 2130969999, 2130970000,
			2130970001, 2130970002, 2130970172 };
	public static final int[]		ATTR_SET_102	= new int[] { 2130968910, 2130970048 };
	public static final int[]		ATTR_SET_103	= new int[] { 2130968671, 2130969115, 2130969116, 2130969117, 2130969468, 2130969563, 2130969572, 2130969640,
			2130969649, 2130969663, 2130969775, 2130969967, 2130969968, 2130969969, 2130969970, 2130969971,
			2130970173, 2130970174, 2130970175 };
	public static final int[]		ATTR_SET_104	= new int[] { 16843126, 16843465, 2130969670 };
	public static final int[]		ATTR_SET_105	= new int[] { 2130969983 };
	public static final int[]		ATTR_SET_106	= new int[] { 16842972, 16843551, 2130969432, 2130969635, 2130970226 };
	public static final int[]		ATTR_SET_107	= new int[] { 2130969546 };
	public static final int[]		ATTR_SET_108	= new int[] { 2130969586, 2130970217 };
	public static final int[]		ATTR_SET_109	= new int[] { 2130969673, 2130969679 };
	public static final int[]		ATTR_SET_110	= new int[] { 16842948, 16842987, 16842993, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206,
			2130969392, 2130969759, 2130969942, 2130969973 };
	public static final int[]		ATTR_SET_111	= new int[] { 2130969338 };
	public static final int[]		ATTR_SET_112	= new int[] { 2130968722 };
	public static final int[]		ATTR_SET_113	= new int[] { 16842804, 16843087, 16843088, 2130969080, 2130969083, 2130969140, 2130969270, 2130969290,
			2130969645, 2130969995, 2130969996, 2130970145 };
	/**
	 * 27 entries at positions 0 to 26. 2130969281 is at slot 14 here, slot 9 of ATTR_SET_101 and
	 * slot 0 of ATTR_SET_100.
	 */
	public static final int[]		ATTR_SET_114	= new int[] { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968658, 2130968659,
			2130968673, 2130968916, 2130969012, 2130969082, 2130969275, 2130969281, 2130969290, 2130969315,
			2130969389, 2130969736, 2130969737, 2130969852, 2130969853, 2130969855, 2130970003, 2130970012,
			2130970212, 2130970227 };
	public static final int[]		ATTR_SET_115	= new int[] { 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969049, 2130969050, 2130969051,
			2130969052, 2130969053 };
	public static final int[]		ATTR_SET_116	= new int[] { 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969880,
			2130969888, 2130969995, 2130969996 };
	public static final int[]		ATTR_SET_117	= new int[] { 16843039, 16843040, 16843840, 2130968693, 2130968717, 2130969042, 2130969880, 2130969888 };
	/**
	 * 25 entries at positions 0 to 24, so any value of 25 or more is out of range here.
	 */
	public static final int[]		ATTR_SET_118	= new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969279, 2130969280, 2130969379, 2130969380,
			2130969587, 2130970122, 2130970123, 2130970127, 2130970128, 2130970129, 2130970133, 2130970134,
			2130970135, 2130970139, 2130970140, 2130970141, 2130970178, 2130970179, 2130970180, 2130970185 };
	public static final int[]		ATTR_SET_119	= new int[] { 2130969939, 2130969940, 2130969941 };
	public static final int[]		ATTR_SET_120	= new int[] { 16843039, 2130968626, 2130968661, 2130968690, 2130968693, 2130968694, 2130969140, 2130969564,
			2130969880, 2130969888 };
	public static final int[]		ATTR_SET_121	= new int[] { 16842930, 16843126, 16843131, 16843362, 2130969718 };
	public static final int[]		ATTR_SET_122	= new int[] { 16842960, 2130969020 };
	public static final int[]		ATTR_SET_123	= new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
	public static final int[]		ATTR_SET_124	= new int[] { 16843161 };
	public static final int[]		ATTR_SET_125	= new int[] { 2130969084 };
	public static final int[]		ATTR_SET_126	= new int[] { 16843044, 16843045, 16843074, 2130969919, 2130969966, 2130970015, 2130970016, 2130970018,
			2130970130, 2130970131, 2130970132, 2130970177, 2130970187, 2130970188 };
	public static final int[]		ATTR_SET_127	= new int[] { 2130970213 };
	public static final int[]		ATTR_SET_128	= new int[] { 16842754, 16842994, 16843087 };
	/**
	 * 27 entries. The ids run consecutively from 2130970019 to 2130970040 in slots 0 to 21.
	 * 2130970041 and 2130970044 are missing, so 2130970042 is slot 22 rather than 23, and
	 * 2130970047 fills the last slot, 26.
	 */
	public static final int[]		ATTR_SET_129	= new int[] { 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025, 2130970026,
			2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034,
			2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970042, 2130970043,
			2130970045, 2130970046, 2130970047 };
	public static final int[]		ATTR_SET_130	= new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
			16843108, 16843692, 16844165, 2130969258, 2130969267, 2130970054, 2130970110 };
	public static final int[]		ATTR_SET_131	= new int[] { 2130970105 };
	/**
	 * 72 entries at positions 0 to 71. It is the only array whose last slot equals the largest
	 * INDEX value, 71.
	 */
	public static final int[]		ATTR_SET_132	= new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968739, 2130968740,
			2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748,
			2130968749, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969146,
			2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969159,
			2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969166, 2130969167, 2130969171,
			2130969283, 2130969284, 2130969285, 2130969286, 2130969295, 2130969296, 2130969298, 2130969299,
			2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969703, 2130969704, 2130969705,
			2130969720, 2130969721, 2130969722, 2130969880, 2130969888, 2130969976, 2130969977, 2130969978,
			2130969979, 2130969980, 2130969981, 2130969982, 2130970009, 2130970010, 2130970011 };
	public static final int[]		ATTR_SET_133	= new int[] { 16842804, 2130969154, 2130969155 };
	/**
	 * 30 entries at positions 0 to 29. It shares the run 2130969024 to 2130969029 with ATTR_SET_1,
	 * at slots 5 to 10 here and 3 to 8 there.
	 */
	public static final int[]		ATTR_SET_134	= new int[] { 16842927, 16843072, 2130968758, 2130968924, 2130968925, 2130969024, 2130969025, 2130969026,
			2130969027, 2130969028, 2130969029, 2130969490, 2130969492, 2130969565, 2130969576, 2130969643,
			2130969644, 2130969718, 2130970004, 2130970006, 2130970007, 2130970146, 2130970151, 2130970152,
			2130970153, 2130970154, 2130970155, 2130970156, 2130970159, 2130970160 };
	public static final int[]		ATTR_SET_135	= new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968693 };
	public static final int[]		ATTR_SET_136	= new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
			16843770, 16843840, 2130970189 };
	public static final int[]		ATTR_SET_137	= new int[] { 16842960, 2130968679, 2130969016, 2130969017, 2130969134, 2130969391, 2130969632, 2130969689,
			2130969974, 2130970190, 2130970192 };
	public static final int[]		ATTR_SET_138	= new int[] { 2130969020, 2130969749, 2130969750, 2130969751, 2130969752 };
	public static final int[]		ATTR_SET_139	= new int[] { 16842752, 16842970, 2130969675, 2130969678, 2130970120 };
	public static final int[]		ATTR_SET_140	= new int[] { 16842964, 2130968693, 2130968694 };
	/**
	 * A single entry, 16842948. The same id opens ATTR_SET_38, ATTR_SET_39, ATTR_SET_41,
	 * ATTR_SET_66 and ATTR_SET_110, and it is slot 1 of ATTR_SET_67.
	 */
	public static final int[]		ATTR_SET_141	= new int[] { 16842948 };
	/**
	 * Three entries, the last array declared. 16842960 is slot 0 here and in ATTR_SET_9,
	 * ATTR_SET_122 and ATTR_SET_137, but slot 1 in ATTR_SET_55 and ATTR_SET_38, so each position
	 * still belongs to its own array.
	 */
	public static final int[]		ATTR_SET_142	= new int[] { 16842960, 16842994, 16842995 };
}
