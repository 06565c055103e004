// Stand-in for the IM SDK's message body base (the served one is native code; no server here).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
