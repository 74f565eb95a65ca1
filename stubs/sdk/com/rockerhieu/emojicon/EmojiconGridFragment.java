// Stand-in for the emojicon library: a grid of emoji built in code; a tap goes to the host's
// OnEmojiconClickedListener (the activity, or a parent fragment).
package com.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment extends Fragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    /** The emoji offered: faces, hands, football. */
    static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60D, 0x1F60E, 0x1F61C, 0x1F620, 0x1F622, 0x1F62D, 0x1F631,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x26BD, 0x1F3C6, 0x2764};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Here the parent fragment is checked before the activity, and a host implementing neither
        // only makes taps do nothing; the library checks the activity first and throws
        // IllegalArgumentException when neither implements the listener.
        Object host = getParentFragment() instanceof OnEmojiconClickedListener ? getParentFragment() : getActivity();
        return grid(getActivity(), host instanceof OnEmojiconClickedListener ? (OnEmojiconClickedListener) host : null);
    }

    static GridView grid(Context context, final OnEmojiconClickedListener listener) {
        final Emojicon[] emojis = new Emojicon[CODE_POINTS.length];
        String[] texts = new String[CODE_POINTS.length];
        for (int i = 0; i < CODE_POINTS.length; i++) {
            emojis[i] = Emojicon.fromCodePoint(CODE_POINTS[i]);
            texts[i] = emojis[i].getEmoji();
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(24);
                tv.setMinHeight(0);
                tv.setPadding(0, tv.getPaddingTop(), 0, tv.getPaddingBottom()); // the row's side padding would clip the emoji
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onEmojiconClicked(emojis[position]);
                }
            }
        });
        return grid;
    }
}
