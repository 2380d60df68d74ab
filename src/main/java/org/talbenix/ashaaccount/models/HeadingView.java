/*
 * Header row model for the activities entries screen, showing a program heading with an expand or
 * collapse arrow. The binders set its view fields and parent index. They then call onResolved,
 * onExpand and onCollapse on it. Expanding records the row's index as the activity's selected
 * program, and both expanding and collapsing empty the activity's pending and selected value
 * collections before swapping the arrow icon.
 */
package org.talbenix.ashaaccount.models;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.mindorks.placeholderview.annotations.Layout;

import org.talbenix.ashaaccount.R;
import org.talbenix.ashaaccount.activities.asha.ActitivesEntriesActivity;

@Layout(R.layout.activities_header_view)
public class HeadingView {

    public TextView headingTxt;

    public ImageView toggleIcon;

    public LinearLayout toggleView;


    private ActitivesEntriesActivity mContext;
    private String mHeading;
    /**
     * Set by the expandable binder's bindParentPosition; it stays 0 until that runs.
     */
    public int mParentPosition;

    public HeadingView(ActitivesEntriesActivity context, String headng)  {
        mContext = context;
        mHeading = headng;


    }

    /**
     * Logs the index and heading, then makes this header the selected program so later entries
     * refer to it.
     */
    public void onExpand() {

        AppUtils.appendAndLog(new StringBuilder().append(mParentPosition).append("progrm ...."),mHeading,"submit_entires");
        mContext.selectedProgramIndex = mParentPosition;

        // Both collections are cleared so that values picked under another program are not carried
        // over; selectedValues is static, so the clear reaches every screen instance.
        mContext.pendingValues.clear();
        ActitivesEntriesActivity.selectedValues.clear();

            // Any failure while swapping the icon, for example a null toggleIcon, is caught here,
            // so the selection change above still stands.
            try{
        toggleIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_keyboard_arrow_down_white_24dp));
            }catch (Exception e){}


    }

    /**
     * Clears the same selections as onExpand but leaves selectedProgramIndex unchanged, and the
     * icon swap is not guarded.
     */
    public void onCollapse() {


        mContext.pendingValues.clear();
        ActitivesEntriesActivity.selectedValues.clear();

        toggleIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_keyboard_arrow_up_white_24dp));
    }

    /**
     * Requires bindViews to have set both view fields; shows the heading and starts with the up
     * arrow, which is the collapsed-state icon.
     */
    public void onResolved() {
        toggleIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_keyboard_arrow_up_white_24dp));
        headingTxt.setText(mHeading);
    }
}
