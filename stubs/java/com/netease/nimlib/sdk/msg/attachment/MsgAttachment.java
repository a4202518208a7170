// Stand-in for the NIM SDK message attachment (the in-process IM sends text only).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
}
