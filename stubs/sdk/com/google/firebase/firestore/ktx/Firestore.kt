// Stand-in for Cloud Firestore KTX (com.google.firebase.firestore.ktx): Firebase.firestore, the
// in-memory store's default instance.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
