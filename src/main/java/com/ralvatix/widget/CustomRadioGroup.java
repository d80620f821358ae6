/*
 * LinearLayout that makes its CompoundButton descendants, at any depth, act as one radio group.
 * After inflation it walks the view tree and gives every button a listener. When a button becomes
 * checked, a second walk checks the button with that id and unchecks the rest.
 */
package com.ralvatix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose radio buttons, also nested ones, are checked one at a time.
 */
public class CustomRadioGroup extends LinearLayout {

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners are attached only here, once the XML children exist; buttons added to the tree
        // later get no listener.
        listen(this);
    }

    /**
     * Checks the button with the id id and unchecks all others.
     */
    public void setCheckedItem(int id) {
        check(this, id);
    }

    /**
     * Recurses into nested ViewGroups so buttons inside inner layouts join the same group.
     */
    private void listen(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setOnCheckedChangeListener((button, isChecked) -> {
                    if (isChecked) {
                        // Unchecking the other buttons fires their listeners with false, which is
                        // ignored. Re-checking the same button does not fire again because its
                        // state is unchanged, so this does not loop.
                        setCheckedItem(button.getId());
                    }
                });
            } else if (child instanceof ViewGroup) {
                listen((ViewGroup) child);
            }
        }
    }

    /**
     * Any button whose id equals id is checked, so buttons sharing one id would all be checked
     * together.
     */
    private void check(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CompoundButton) {
                ((CompoundButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                check((ViewGroup) child, id);
            }
        }
    }
}
