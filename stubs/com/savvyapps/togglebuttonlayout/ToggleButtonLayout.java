/*
 * Stand-in for ToggleButtonLayout of the ToggleButtonLayout library (com.savvyapps), which no
 * registry here serves: only the members this app calls. A row whose child views, declared in
 * the layout, are the toggles; a click on one (callOnClick included) marks it chosen and tells
 * the listener, with the child's text as the toggle's title.
 */
package com.savvyapps.togglebuttonlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class ToggleButtonLayout extends LinearLayout {

    private Function3<ToggleButtonLayout, Toggle, Boolean, Unit> onToggledListener;

    public ToggleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnToggledListener(Function3<ToggleButtonLayout, Toggle, Boolean, Unit> listener) {
        onToggledListener = listener;
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(getChildAt(i) == view);
                }
                if (onToggledListener != null) {
                    Toggle toggle = new Toggle(((TextView) view).getText().toString());
                    onToggledListener.invoke(ToggleButtonLayout.this, toggle, true);
                }
            }
        });
    }
}
