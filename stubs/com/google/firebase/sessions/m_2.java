// Stand-in for Firebase Sessions' session details, under the name the code uses (m_2): only cast
// and stored by RestoreProgressCollector's kind 1.
package com.google.firebase.sessions;

public final class m_2 {
}
