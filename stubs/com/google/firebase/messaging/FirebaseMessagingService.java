// Stand-in for Firebase Messaging's service; no push messages arrive here.
package com.google.firebase.messaging;

public class FirebaseMessagingService extends la.g_2 {
}
