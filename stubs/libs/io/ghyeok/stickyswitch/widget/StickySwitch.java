// Stand-in for io.ghyeok's StickySwitch, which no registry serves: a working two-label switch.
// The labels come from the layout's ss_leftText and ss_rightText; a tap moves the selection to the
// other side and tells the listener the new side and its label.
package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A two-label switch whose labels come from the layout's ss_leftText and ss_rightText attributes,
 * looked up by name in the app's package. It starts on LEFT, and each tap flips the side,
 * recolours both labels and passes the new side and its label text to the listener, if one is set.
 */
public class StickySwitch extends LinearLayout implements View.OnClickListener {
    public enum Direction { LEFT, RIGHT }

    public interface OnSelectedChangeListener {
        void onSelectedChange(Direction direction, String text);
    }

    private final TextView left;
    private final TextView right;
    private Direction direction = Direction.LEFT;
    private OnSelectedChangeListener listener;

    public StickySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        String packageName = context.getPackageName();
        int[] labels = {
                getResources().getIdentifier("ss_leftText", "attr", packageName),
                getResources().getIdentifier("ss_rightText", "attr", packageName)};
        TypedArray a = context.obtainStyledAttributes(attrs, labels);
        left = addLabel(a.getString(0));
        right = addLabel(a.getString(1));
        a.recycle();
        setOnClickListener(this);
        showSelection();
    }

    private TextView addLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return label;
    }

    private void showSelection() {
        boolean isLeft = direction == Direction.LEFT;
        left.setBackgroundColor(isLeft ? Color.rgb(0xC2, 0x18, 0x5B) : Color.LTGRAY);
        left.setTextColor(isLeft ? Color.WHITE : Color.BLACK);
        right.setBackgroundColor(isLeft ? Color.LTGRAY : Color.rgb(0xC2, 0x18, 0x5B));
        right.setTextColor(isLeft ? Color.BLACK : Color.WHITE);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        direction = direction == Direction.LEFT ? Direction.RIGHT : Direction.LEFT;
        showSelection();
        if (listener != null) {
            TextView selected = direction == Direction.LEFT ? left : right;
            listener.onSelectedChange(direction, selected.getText().toString());
        }
    }
}
