// Stand-in for Firebase KTX (com.google.firebase.ktx.Firebase): the receiver of the ktx extension
// properties (Firebase.firestore, Firebase.analytics).
package com.google.firebase.ktx

object Firebase
