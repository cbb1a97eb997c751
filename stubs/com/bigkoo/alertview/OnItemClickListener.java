// Stand-in for com.bigkoo.alertview.OnItemClickListener of the Bigkoo AlertView library (see README "Stand-ins").
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** {@code o} is the AlertView; {@code position} is -1 for the cancel button, else the button's index. */
    void onItemClick(Object o, int position);
}
