// Stand-in for Firebase components' factory base that ML Kit registrars extend.
package com.google.android.gms.common.api;

public abstract class q_2 {
}
