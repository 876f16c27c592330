// Stand-in for Cloud Firestore (SetOptions): set() that merges into the stored document.
package com.google.firebase.firestore;

public final class SetOptions {
    final boolean merge;

    private SetOptions(boolean merge) { this.merge = merge; }

    public static SetOptions merge() { return new SetOptions(true); }
}
