/*
 * Inflates one settings row and wires its label, optional group title, optional switch and click
 * handling from the constructor arguments. getLayout hands back the built view for the caller to
 * place. The switch and the row both carry id as their tag, so one shared listener can tell rows
 * apart.
 */
package hu.garralio.life.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.ViewUtil;

public class SettingsMenuItem {

    private RelativeLayout layout;
    private SwitchCompat selectToggle;
    private TextView labelTextView;
    private TextView otherTextView;
    public boolean canChangeVisibility;

    /**
     *
     * @param isVisible Ha false, akkor a menüpont el van rejtve.
     */


    public SettingsMenuItem(String id,
                            final Context ctx,
                            String label,
                            final boolean hasToggle,
                            String otherMenuItem,
                            boolean isVisible,
                            boolean canChangeVisibility,
                            CompoundButton.OnCheckedChangeListener onChecked,
                            View.OnClickListener orgClick,
                            boolean isSelected) {

        // Inflated with a null parent, so the caller must attach the returned layout to a
        // container.
        layout = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.settings_menu_item_toogle, null);

        labelTextView = (TextView) layout.findViewById(R.id.title);
        this.canChangeVisibility = canChangeVisibility;
        if (label != null) {
            labelTextView.setText(label);
        } else {
            labelTextView.setVisibility(View.GONE);
        }

        otherTextView = (TextView) layout.findViewById(R.id.groupTitle);

        // The group title's font depends on label: bold when label is non-empty, regular when
        // label is null or empty.
        if (label != null && !label.equals("")) {
            CommonUtils.setOpenSansBold(ctx, otherTextView);
        } else {
            CommonUtils.setOpenSansRegular(ctx, otherTextView);
        }
        CommonUtils.setPathwayGothicOneBook(ctx, labelTextView);


        selectToggle = (SwitchCompat) layout.findViewById(R.id.selectToggle);

        if (!hasToggle) {
            selectToggle.setVisibility(View.GONE);
        }

        // Checked state, tag and listener are set even when the switch is hidden. setChecked runs
        // before the listener is attached, so the initial state does not fire onChecked.
        selectToggle.setChecked(isSelected);

        selectToggle.setTag(id);

        selectToggle.setOnCheckedChangeListener(onChecked);

        if(otherMenuItem == null) {
            otherTextView.setVisibility(View.GONE);
        } else {
            otherTextView.setVisibility(View.VISIBLE);
            otherTextView.setText(otherMenuItem);
        }

        layout.setTag(id);
        layout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // With a toggle, a tap on the row flips the switch, which fires onChecked, and then calls
        // orgClick if one is given. Without a toggle, orgClick is used as it is and may be null.
        View.OnClickListener clickListener = hasToggle ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hasToggle){
                    selectToggle.toggle();

                }
                if (orgClick != null) {
                    orgClick.onClick(v);
                }
            }
        } : orgClick;
        layout.setOnClickListener(clickListener);

        // A null listener makes the row neither clickable nor focusable and removes its
        // background.
        layout.setClickable(clickListener != null);
        layout.setFocusable(clickListener != null);
        if (clickListener != null) {
            ViewUtil.setSelectableItemBackground(layout);
        } else {
            layout.setBackground(null);
        }
    }

    public RelativeLayout getLayout() {
        return layout;
    }
}
