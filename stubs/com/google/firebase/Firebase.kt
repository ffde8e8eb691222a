// Stand-in for Firebase's entry object (com.google.firebase.Firebase of firebase-common, served
// from Google's Maven repository only, and needing a Firebase project): the receiver of the
// product extensions such as Firebase.analytics.
package com.google.firebase

object Firebase
