// Stand-in for Firebase Sessions' session-state holder, under the name the code uses (x_2): c
// holds the current session details (m_2).
package com.google.firebase.sessions;

import java.util.concurrent.atomic.AtomicReference;

public final class x_2 {
    public final AtomicReference<m_2> c = new AtomicReference<>();
}
