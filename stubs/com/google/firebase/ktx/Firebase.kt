// Stand-in for Firebase's `Firebase` object (com.google.firebase.ktx), the receiver of Firebase.analytics.
package com.google.firebase.ktx

object Firebase
