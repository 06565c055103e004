// Stand-in for the chat UI kit's row presenter (this customised form is not served): nothing calls into it, the list
// draws plain rows.
package com.hyphenate.easeui.widget.presenter;

public class EaseChatRowPresenter {
}
