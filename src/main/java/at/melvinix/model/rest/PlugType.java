/*
 * Describes each plug kind with a display name, two string resource ids, a power text, five
 * status-colour drawable ids and a sort rank. getStatusDrawableRes compares a status string with
 * localized EVSE state strings fetched from a Context and picks the matching colour drawable.
 */
package at.melvinix.model.rest;

import android.content.Context;

import at.melvinix.R;

public enum PlugType {

    TYPE2CONNECTOR(
            "Type 2 Connector (Cable Attached)",
            R.string.plug_type2,
            R.string.connector_plug,
            "",
            R.drawable.ic_plug_a,
            R.drawable.ic_plug_a,
            R.drawable.ic_plug_a,
            R.drawable.ic_plug_a,
            R.drawable.ic_plug_a,
            1
    ),
    TYPE2OUTLET(
            "Type 2 Outlet",
            R.string.plug_type2,
            R.string.connector_socket,
            "",
            R.drawable.ic_plug_ar,
            R.drawable.ic_plug_ar,
            R.drawable.ic_plug_ar,
            R.drawable.ic_plug_ar,
            R.drawable.ic_plug_ar,
            2
    ),
    CHADEMO(
            "CHAdeMO",
            R.string.plug_chademo,
            R.string.connector_plug,
            "",
            R.drawable.ic_plug_b,
            R.drawable.ic_plug_b,
            R.drawable.ic_plug_b,
            R.drawable.ic_plug_b,
            R.drawable.ic_plug_b,
            3
    ),
    TYPEFSCHUKO(
            "Type F Schuko",
            R.string.plug_schuko,
            R.string.connector_socket,
            "",
            R.drawable.ic_plug_c,
            R.drawable.ic_plug_c,
            R.drawable.ic_plug_c,
            R.drawable.ic_plug_c,
            R.drawable.ic_plug_c,
            4
    ),
    TYPECCSCOMBO2(
            "CCS Combo 2 Plug (Cable Attached)",
            R.string.plug_combo,
            R.string.connector_plug,
            "",
            R.drawable.ic_plug_d,
            R.drawable.ic_plug_d,
            R.drawable.ic_plug_d,
            R.drawable.ic_plug_d,
            R.drawable.ic_plug_d,
            5
    ),
    UNDEFINED(
            "",
            R.string.plug_unknown,
            R.string.connector_unknown,
            "",
            0,
            0,
            0,
            0,
            0,
            6
    );

    /**
     * Free-text plug name; it is empty for UNDEFINED.
     */
    public final String plug;
    /**
     * String resource id naming the plug family; TYPE2CONNECTOR and TYPE2OUTLET use the same one.
     */
    public final int plugType;
    /**
     * String resource id for the plug or socket label, or the unknown label for UNDEFINED.
     */
    public final int plugConnector;
    /**
     * This field and those below it are not final. Each constant is a single shared instance, so
     * an assignment changes the value for every user of that constant.
     */
    public String plugPower;
    public int drawableBlack;
    public int drawableBlue;
    public int drawableGreen;
    public int drawableGrey;
    public int drawableRed;
    /**
     * Runs 1 to 6 in declaration order, so sorting by it gives the same order as ordinal().
     */
    public int sortingOrder;

    PlugType(String s,
             int plugType,
             int plugConnector,
             String plugPower,
             int drawableBlack,
             int drawableBlue,
             int drawableGreen,
             int drawableGrey,
             int drawableRed,
             int sortingOrder) {
        this.plug = s;
        this.plugType = plugType;
        this.plugConnector = plugConnector;
        this.plugPower = plugPower;
        this.drawableBlack = drawableBlack;
        this.drawableBlue = drawableBlue;
        this.drawableGreen = drawableGreen;
        this.drawableGrey = drawableGrey;
        this.drawableRed = drawableRed;
        this.sortingOrder = sortingOrder;
    }

    /**
     * Matching is case-insensitive against strings from the Context, so the status must use the
     * current resource language, and a null status throws NullPointerException. Available gives
     * green, occupied or reserved gives blue, out of service gives red, and any other status gives
     * grey. Each constant uses one drawable for all five colours, so CHADEMO returns ic_plug_b for
     * any status and UNDEFINED returns 0.
     */
    public int getStatusDrawableRes(String status, Context context) {
        if (status.equalsIgnoreCase(context.getString(R.string.evse_state_available))) {
            return drawableGreen;
        } else if (status.equalsIgnoreCase(context.getString(R.string.evse_state_occupied)) || status.equalsIgnoreCase(context.getString(R.string.evse_state_reserved))) {
            return drawableBlue;
        } else if (status.equalsIgnoreCase(context.getString(R.string.evse_state_out_of_service))) {
            return drawableRed;
        } else {
            return drawableGrey;
        }
    }

}
