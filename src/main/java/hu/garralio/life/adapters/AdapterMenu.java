/*
 * Feeds an ExpandableListView with a navigation menu held as a list of MenuItem objects, where
 * each item's sub-items become the children of its group. getGroupType sorts each group into one
 * of three row kinds, getGroupView inflates and binds a layout for each kind, and getChildView
 * binds the sub-items. The selected group and child positions are shared state:
 * setSelectedPosition stores them and asks for a redraw, and both view methods compare against
 * them to show the selection marker. Item colours are strings parsed with Color.parseColor, with
 * fallbacks for missing values.
 */
package hu.garralio.life.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import hu.garralio.life.R;
import hu.garralio.life.commonutils.CommonUtils;
import hu.garralio.life.commonutils.TriangleShapeView;
import hu.garralio.life.fragments.menu.MenuItem;
import hu.garralio.life.fragments.menu.NavigationMenuHelper;

import java.util.List;
import java.util.Locale;

public class AdapterMenu extends BaseExpandableListAdapter {
    private static final int TYPE_GROUP_WITH_CHILD = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_GROUP_DIVIDER = 2;
    private Context mContext = null;
    private List<MenuItem> menuItems = null;
    private LayoutInflater inflater = null;
    /**
     * Both positions start at 0, so before any setSelectedPosition call group 0 and child (0,0)
     * count as selected.
     */
    private int selectedParentPos = 0;
    private int selectedChildPos = 0;

    public AdapterMenu(Context context, List<MenuItem> menuItems) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.menuItems = menuItems;
    }

    /**
     * Only swaps the list reference and does not notify, so the list shows the new items only
     * after notifyDataSetChanged runs, for example through setSelectedPosition.
     */
    public void addList(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public int getGroupCount() {
        return menuItems != null ? menuItems.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose sub-item list is null has no children. A non-null empty list also gives 0,
        // but getGroupType still treats that group as expandable.
        return this.menuItems.get(groupPosition).getSubMenuItems() != null ? this.menuItems.get(groupPosition).getSubMenuItems().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return menuItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return menuItems.get(groupPosition).getSubMenuItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are always 0 and hasStableIds is false, so the list does not rely on ids to tell
        // rows apart.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_menu_item, null);

            holder.label = (TextView) convertView.findViewById(R.id.textLabel);
            CommonUtils.setPathwayGothicOneBook(mContext, holder.label);

            // This default child colour is set once per inflated view. An item with its own colour
            // overrides it below, and one without gets it back.
            holder.label.setTextColor(mContext.getResources().getColor(R.color.menu_item_child));

            holder.selectedView = convertView.findViewById(R.id.select);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Labels are shown upper-cased in the device's default locale.
        holder.label.setText(this.menuItems.get(groupPosition).getSubMenuItems().get(childPosition).getLabel().toUpperCase(Locale.getDefault()));
        String color = this.menuItems.get(groupPosition).getSubMenuItems().get(childPosition).getColor();

        // A colour counts as missing when it is null, empty or the literal text "null". Any other
        // value must be a string Color.parseColor accepts, such as "#RRGGBB", or that call throws
        // IllegalArgumentException.
        if (color != null && !color.equals("") && !color.equals("null")) {
            holder.label.setTextColor(Color.parseColor(this.menuItems.get(groupPosition).getSubMenuItems().get(childPosition).getColor() + ""));
        } else {
            holder.label.setTextColor(mContext.getResources().getColor(R.color.menu_item_child));
        }

        // Only the child that matches both stored positions shows its marker. For example, after
        // setSelectedPosition(2, 1), child 1 of group 2 is marked but child 1 of group 0 is not.
        // GONE on every other child clears markers left on recycled views.
        if (groupPosition == selectedParentPos && childPosition == selectedChildPos) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupTypeCount() {
        // group with child (expandable list), group (simple group), group divider line
        return 3;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // The sub-item check runs first, so an item with sub-items is expandable even if its label
        // is the divider text. The returned values 0 to 2 must stay below getGroupTypeCount,
        // because the list keeps recycled views per type and passes getGroupView only a
        // convertView of the same type.
        if (this.menuItems.get(groupPosition).getSubMenuItems() != null) {
            return TYPE_GROUP_WITH_CHILD;
        } else if (this.menuItems.get(groupPosition).getLabel().equals(NavigationMenuHelper.DIVIDER)) {
            return TYPE_GROUP_DIVIDER;
        } else {
            return TYPE_GROUP;
        }
    }

    @Override
    public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            // The row kind is fixed when the view is inflated. A divider gets the divider layout
            // and a holder whose fields stay null, which the binding below never reads because it
            // skips dividers.
            if (getGroupType(position) == TYPE_GROUP || getGroupType(position) == TYPE_GROUP_WITH_CHILD) {

                convertView = inflater.inflate(R.layout.list_menu_item, null);

                holder.label = (TextView) convertView.findViewById(R.id.textLabel);
                CommonUtils.setPathwayGothicOneBook(mContext, holder.label);

                holder.selectedView = convertView.findViewById(R.id.select);

                // if group has additional items
                if (this.menuItems.get(position).getSubMenuItems() != null) {
                    // indicator shows that group can be expanded
                    holder.groupIndicator = (TriangleShapeView) convertView.findViewById(R.id.groupIndicator);
                    holder.groupIndicator.setVisibility(View.VISIBLE);
                }
            } else if (getGroupType(position) == TYPE_GROUP_DIVIDER) {
                convertView = inflater.inflate(R.layout.list_menu_item_divider, null);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getGroupType(position) == TYPE_GROUP || getGroupType(position) == TYPE_GROUP_WITH_CHILD) {
            holder.label.setText(this.menuItems.get(position).getLabel().toUpperCase(Locale.getDefault()));

            // Expandable groups only update their arrow here. The selection marker is handled only
            // for simple groups, which are matched on selectedParentPos alone.
            if (getGroupType(position) == TYPE_GROUP_WITH_CHILD) {
                setGroupInd(holder, isExpanded);
            } else if (position == selectedParentPos) {
                holder.selectedView.setVisibility(View.VISIBLE);
                // The group's colour also tints the marker background. If it fails to parse, the
                // marker falls back to white; a null colour reaches the parser as the text "null"
                // because of the concatenation.
                try {
                    holder.selectedView.setBackgroundColor(Color.parseColor(this.menuItems.get(position).getColor() + ""));
                } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                    holder.selectedView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            } else {
                holder.selectedView.setVisibility(View.GONE);
            }

            String color = this.menuItems.get(position).getColor();

            // Groups with a missing colour get white label text rather than the child default
            // colour.
            if (color != null && !color.equals("") && !color.equals("null")) {
                holder.label.setTextColor(Color.parseColor(this.menuItems.get(position).getColor() + ""));
            } else {
                holder.label.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        return convertView;
    }

    private void setGroupInd(ViewHolder holder, boolean isExpanded) {
        // The null check covers holders that have no indicator. The arrow points up while the
        // group is expanded and down while it is collapsed.
        if (holder.groupIndicator != null) {
            if (isExpanded) {
                holder.groupIndicator.setType(TriangleShapeView.Rotation.TYPE_UP);
            } else {
                holder.groupIndicator.setType(TriangleShapeView.Rotation.TYPE_DOWN);
            }
        }
    }

    // set selected group and child item
    public void setSelectedPosition(int pPos, int cPos) {
        // notifyDataSetChanged makes visible rows rebind, which moves the marker. For simple
        // groups, getGroupView does not compare cPos.
        this.selectedParentPos = pPos;
        this.selectedChildPos = cPos;
        notifyDataSetChanged();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Cached in each inflated row's tag so that rebinding skips findViewById. groupIndicator is
     * set only for expandable groups, and every field stays null for dividers.
     */
    static class ViewHolder {
        TextView label;
        View selectedView;
        TriangleShapeView groupIndicator;
    }
}
