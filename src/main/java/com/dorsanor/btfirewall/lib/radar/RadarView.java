/*
 * Draws a radar-style view of nearby Bluetooth devices and turns taps on their icons into an info
 * dialog with a pair or unpair action. setDevices sorts the devices by RSSI, copies their
 * strengths into rssiValues and invalidates. onDraw then paints the rings and calls drawDevices,
 * which places each icon by its strength, badges bonded devices and rebuilds hitAreas in the same
 * order as devices. onTouchEvent maps a tap to an index through hitAreas and records selectedIndex
 * and actionMode; the dialog's buttons come back to onClick, which reads those two fields.
 * onSizeChanged supplies the center and radii that all drawing uses.
 */
package com.dorsanor.btfirewall.lib.radar;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.radar.DeviceClassParser;
import app.resourceids.ResDrawables;
import resourceids.StringIds;
import bluetooth.firewall.BluetoothBondReflector;
import bluetooth.firewall.FirewallHelper;

import java.util.ArrayList;
import java.util.Collections;

class RadarView extends View implements DialogInterface.OnClickListener {

    private Paint paintBlack = null;
    private Paint paintGreen = null;
    private Paint paintRed = null;
    private Paint paintGlow = null;
    private int viewLeft = 0;
    private int viewTop = 0;
    private int viewRight = 0;
    private int viewBottom = 0;
    /**
     * Half the padded width, set in onSizeChanged; the glow disc and the outermost ring use it.
     */
    float radius = 0;
    /**
     * A little inside radius; drawDevices scales RSSI so that -110 lands exactly on this circle.
     */
    private float ringRadius = 0;
    private float centerX = 0.0f;
    private float centerY = 0.0f;
    /**
     * RSSI of each device in the sorted order of devices; null or empty means drawDevices draws
     * nothing.
     */
    private float[] rssiValues = null;
    ArrayList<RadarDevice> devices = null;
    /**
     * One hit shape per drawn icon, at the same index as its device, rebuilt on every draw.
     */
    ArrayList<RadarShape> hitAreas = new ArrayList<>();
    /**
     * Label id of the dialog action, set from the bond state on each tap; onClick compares it with
     * the pair and unpair ids to pick what the negative button does.
     */
    int actionMode = app.rating.StringIds.defaultActionLabel;
    /**
     * Index into devices of the last tapped icon, read by onClick; stays -1 until a tap hits an
     * icon.
     */
    int selectedIndex = -1;
    /**
     * These four sizes start in dp and are overwritten with pixel values by scaleSizes.
     */
    int iconHeight = 24; // dp
    int iconWidth = 24; // dp
    int badgeHeight = 12; // dp
    int badgeWidth = 12; // dp

    private final int colorBlack = Color.BLACK;
    private final int colorGreen = Color.GREEN;
    private final int colorRed = Color.RED;

    private final float density;
    private Drawable badgeDrawable;
    private Resources resources = null;
    private DeviceClassParser deviceClassParser = null;
    private Context context;

    public RadarView(Context context) {
        super(context);

        density = getResources().getDisplayMetrics().density;

        // load the bonded icon badge
        badgeDrawable =
                getResources().getDrawable(ResDrawables.bondedBadge);

        // The context is kept for permission checks, toasts, strings and the dialog.
        this.context = context;
        resources = getResources();

        initPaints();
    }

    /**
     * Buckets RSSI into a distance band from 1 to 6 using fixed thresholds: -70 fails >= -67 but
     * passes >= -74, so it gives 3. The result is a float, so it prints as "3.0", and onTouchEvent
     * relies on that form when it tests for "6.0".
     */
    private float distanceForRssi(short rssi) {
        if (rssi >= -55) {
            return 1;
        } else if (rssi >= -67) {
            return 2;
        } else if (rssi >= -74) {
            return 3;
        } else if (rssi >= -81) {
            return 4;
        } else if (rssi >= -89) {
            return 5;
        } else {
            return 6;
        }
    }

    /**
     * Converts dp to pixels, rounded to nearest: 24 dp at density 1.5 gives 36 + 0.5 = 36.5,
     * truncated to 36. The fields are overwritten in place, so each call scales them again; only
     * initPaints calls it, once, from the constructor.
     */
    private void scaleSizes() {
        iconHeight = (int) ((iconHeight * density) + 0.5f);
        iconWidth = (int) ((iconWidth * density) + 0.5f);
        badgeHeight = (int) ((badgeHeight * density) + 0.5f);
        badgeWidth = (int) ((badgeWidth * density) + 0.5f);
    }

    /**
     * Returns the index of the first hit area that contains the point, or -1 if none does. Because
     * hitAreas is built in device order, the index also selects from devices, and where icons
     * overlap the earlier, weaker-signal device wins.
     */
    private int findDeviceAt(float x, float y) {
        int i = 0;
        while (i < hitAreas.size()) {
            RadarShape shape = hitAreas.get(i);
            // Every entry added by drawDevices is a RadarHitCircle, which implements Hittable.
            boolean contained = ((Hittable) shape).containsPoint(x, y);
            if (contained) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Runs from the constructor, so pixel sizes, the class parser and all paints are ready before
     * the first draw.
     */
    private void initPaints() {

        scaleSizes();

        deviceClassParser = new DeviceClassParser();

        paintBlack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBlack.setColor(colorBlack);

        paintGreen = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintGreen.setColor(colorGreen);
        // Stroke style makes the circles drawn with this paint rings rather than filled discs.
        paintGreen.setStyle(Paint.Style.STROKE);

        paintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRed.setColor(colorRed);

        // The glow is a filled disc whose edge is softened by the blur mask.
        paintGlow = new Paint(0);
        paintGlow.setColor(0x5500FF11);
        paintGlow.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Places each device at a distance proportional to |rssi|. Successive devices are spread at
     * 30-degree steps, and each icon's hit area is recorded.
     */
    private void drawDevices(Canvas canvas) {

        // The first device is drawn at 30 degrees; each later device adds another 30.
        float drawAngle = 30.0f;

        if (rssiValues == null || rssiValues.length == 0) {
            return;
        }

        // One RSSI unit covers ringRadius/110 pixels. With ringRadius 300, an RSSI of -55 sits
        // about 150 px from the center.
        float pixelsPerMeter = ringRadius / 110.0f;

        // Cleared each draw so the hit areas follow the icon positions just drawn.
        hitAreas.clear();

        for (int i = 0; i < rssiValues.length; i++) {

            float rssi = rssiValues[i];

            // Uses the RSSI magnitude, so a stronger (less negative) signal is drawn closer to the
            // center.
            float distanceFromCenter = Math.abs(rssi) * pixelsPerMeter;

            // the angle is in degrees, and cos/sin take radians
            float x = (float) (distanceFromCenter * Math.cos(Math.toRadians(drawAngle)) + centerX);
            // Canvas y grows downward, so increasing angles turn clockwise from the right-hand
            // axis.
            float y = (float) (distanceFromCenter * Math.sin(Math.toRadians(drawAngle)) + centerY);

            // Same index as rssiValues, because setDevices fills both from one sorted list.
            RadarDevice radarDevice = devices.get(i);

            BluetoothDevice device = radarDevice.device;

            // parse the device class to determine which icon to draw on the radar
            String deviceClass = radarDevice.deviceClass;

            int categoryIds = deviceClassParser.parseCategory(deviceClass);

            Drawable deviceDrawable =
                    resources.getDrawable(categoryIds);

            // Integer halves, so the box is centered on (x, y) and 2*(iconWidth/2) pixels wide.
            float left = x - (iconWidth / 2);
            float right = x + (iconWidth / 2);
            float top = y - (iconHeight / 2);
            float bottom = y + (iconHeight / 2);
            deviceDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            deviceDrawable.draw(canvas);

            // if the device is bonded, draw a badge next to the icon
            // and ensure we have the bluetooth permission
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {

                    // Inset of 4 dp rounded to whole pixels (8 at density 2), moving the badge up
                    // and left so it overlaps the icon's top-left corner.
                    float badgeInset = (int) ((4 * density) + 0.5f);
                    float badgeLeft = left - badgeInset;
                    float badgeTop = top - badgeInset;

                    float badgeRight = badgeLeft + badgeWidth;

                    float badgeBottom = badgeTop + badgeHeight;
                    badgeDrawable.setBounds((int) badgeLeft, (int) badgeTop, (int) badgeRight, (int) badgeBottom);
                    badgeDrawable.draw(canvas);
                }
            }

            // The hit circle is inscribed in the icon's box, so taps on the box corners miss.
            RadarHitCircle hitCircle =
                    new RadarView.RadarHitCircle(left, right, top, bottom);
            hitAreas.add(hitCircle);

            // An angle above 360 wraps, so 360 itself is kept and the next becomes 30. That gives
            // twelve directions before devices start sharing one, separated only by distance.
            drawAngle += 30;
            if (drawAngle > 360) {
                drawAngle = drawAngle - 360;
            }
        }
    }

    void clearDevices() {
        rssiValues = null;
        // drawDevices returns before rebuilding the hit areas when there is nothing to draw.
        hitAreas.clear();
        invalidate();
    }

    /**
     * Sorts the caller's list in place, weakest signal first, and keeps that same list object as
     * devices, so onTouchEvent and onClick index into it.
     */
    void setDevices(ArrayList<RadarDevice> devices) {

        Collections.sort(devices);

        rssiValues = new float[devices.size()];

        // Starts at -1 because the index is pre-incremented, so the first write goes to slot 0.
        int index = -1;
        for (RadarDevice radarDevice : devices) {
            int rssi = radarDevice.rssi;
            rssiValues[++index] = rssi;
        }

        this.devices = devices;

        invalidate();
    }

    /**
     * Handles the info dialog's buttons. Positive closes it; negative performs the action in
     * actionMode on the device at selectedIndex, both of which the opening tap set.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (actionMode == StringIds.pair) {

                    // get the dialog bluetoothDevice
                    RadarDevice radarDevice = devices.get(selectedIndex);
                    BluetoothDevice btDevice = radarDevice.device;

                    // create bond
                    boolean isCreateBondSuccessful = false;
                    // A BondException leaves the result false, so it is reported the same way as a
                    // failed attempt.
                    BluetoothBondReflector bondReflector = new BluetoothBondReflector();
                    try {
                        isCreateBondSuccessful = bondReflector.createBond(btDevice.getAddress());
                    } catch (BluetoothBondReflector.BondException ex) {
                    }

                    // Get the Device Name string
                    String deviceName = context.getString(StringIds.fallbackLabel);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                            || ContextCompat.checkSelfPermission(context,
                            Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                        deviceName = btDevice.getName();
                    }

                    // process pairing errors:
                    if (!isCreateBondSuccessful) {
                        String errorMsg = resources.getString(StringIds.pairingFailed) + deviceName;
                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                    }

                } else if (actionMode == StringIds.unpair) {

                    // get the dialog bluetoothDevice
                    RadarDevice radarDevice = devices.get(selectedIndex);
                    BluetoothDevice btDevice = radarDevice.device;

                    BluetoothBondReflector bondReflector = new BluetoothBondReflector();
                    try {
                        // The success toast and redraw happen only when removeBond returns true; a
                        // false result or a BondException shows nothing.
                        if (bondReflector.removeBond(btDevice.getAddress())) {
                            Toast.makeText(
                                    context,
                                    StringIds.unpairSucceeded,
                                    Toast.LENGTH_LONG).show();
                            invalidate();
                        }
                    } catch (BluetoothBondReflector.BondException ex) {
                    }

                } else {
                    // Any other actionMode has no bond action, so the negative button just closes
                    // the dialog.
                    dialog.dismiss();
                }
                break;
        }
    }

    // draw the radar, then scan results on devices and hit areas
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(colorBlack);

        // Crosshair across the padded area through the center.
        canvas.drawLine(viewLeft, centerY, viewRight, centerY, paintGreen);
        canvas.drawLine(centerX, viewTop, centerX, viewBottom, paintGreen);

        //Glow backdrop
        canvas.drawCircle(centerX, centerY, radius, paintGlow);

        //Concentric circles
        for (int i = 1; i <= 5; i++) {
            // Five evenly spaced rings: with radius 350 they sit at 70, 140, 210, 280 and 350.
            canvas.drawCircle(centerX, centerY, i * (radius / 5), paintGreen);
        }

        drawDevices(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float xPad = (getPaddingLeft() + getPaddingRight());
        float yPad = (getPaddingTop() + getPaddingBottom());

        // The canvas is in the view's own coordinates, so the drawing area is the view less its
        // padding, wherever the view sits in its parent.
        viewLeft = getPaddingLeft();
        viewTop = getPaddingTop();
        viewRight = w - getPaddingRight();
        viewBottom = h - getPaddingBottom();

        int xNew = getWidth();
        int yNew = getHeight();

        float width = w - xPad;

        centerX = viewLeft + width / 2;
        centerY = viewTop + (h - yPad) / 2;
        radius = width / 2;
        ringRadius = radius - width / 14;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Only ACTION_UP opens the dialog. All other events are consumed without action.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }

        // Tests against the hit areas from the most recent draw.
        int deviceIndex = findDeviceAt(x, y);
        if (deviceIndex >= 0) {

            selectedIndex = deviceIndex;

            // setup the dialog with the device name
            RadarDevice radarDevice = devices.get(deviceIndex);
            BluetoothDevice btDevice = radarDevice.device;

            // bond state text and the matching dialog action
            String bondState = resources.getString(StringIds.fallbackLabel);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                if (btDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    bondState = resources.getString(StringIds.bondStateBonded);
                    actionMode = StringIds.unpair;
                } else if (btDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                    bondState = resources.getString(StringIds.bondStateNone);
                    actionMode = StringIds.pair;
                }
            }

            // Build Dialog Device Info
            String distance = "" + distanceForRssi(radarDevice.rssi);
            // Example: RSSI -95 gives 6.0f, which concatenates to "6.0" and gets the beyond-range
            // suffix appended.
            if (distance.equalsIgnoreCase("6.0")) {
                distance += " " + resources.getString(StringIds.beyondRangeSuffix);
            }

            String deviceName = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                deviceName = btDevice.getName();
            }
            // The name may be null or empty, or left unread for lack of permission, so it falls
            // back to a label.
            if (deviceName == null || deviceName.isEmpty()) {
                deviceName = context.getString(StringIds.fallbackLabel);
            }
            String infoMessage
                    = resources.getString(StringIds.labelName) + ": " + deviceName
                    + "\n" + resources.getString(StringIds.labelAddress) + ": " + btDevice.getAddress()
                    + "\n" + resources.getString(StringIds.labelDeviceClass) + ": " + radarDevice.deviceClass
                    + "\n" + resources.getString(StringIds.labelSignalStrength) + ": " + radarDevice.rssi + " dBm"
                    + "\n" + resources.getString(StringIds.labelDistance) + ": " + distance + " meter(s)"
                    + "\n" + resources.getString(StringIds.labelBondState) + ": " + bondState + "\n";

            int positiveButtonText = app.rating.StringIds.positiveButtonId;
            // This view is passed as the click listener, so the dialog's buttons arrive in
            // onClick; actionMode is passed along with the positive button id.
            Dialog dialog =
                    FirewallHelper.createTextDialog(context, infoMessage, this, positiveButtonText, this.actionMode);
            dialog.setCancelable(true);
            dialog.show();
        }

        // Returns true for every event so the view keeps receiving the gesture through to
        // ACTION_UP.
        return true;
    }

    interface Hittable {
        /**
         * Point test that findDeviceAt runs on each hit area.
         */
        boolean containsPoint(float x, float y);
    }

    abstract static class RadarShape {
        final int kindMin = 1;
        final int kindMax = 2;
        int kind = 0;
    }

    static class RadarHitCircle extends RadarShape implements Hittable {

        private float left;
        private float top;
        private float right;
        private float bottom;

        private float width;

        /**
         * Arguments come in the order left, right, top, bottom, unlike Drawable.setBounds.
         */
        RadarHitCircle(float left, float right, float top, float bottom) {

            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;

            this.kind = kindMax;
            this.width = right - left;

        }

        @Override
        public boolean containsPoint(float x, float y) {
            float circleRadius = width / 2;
            //find the center of the circle.
            float cX = this.left + circleRadius;
            float cY = this.top + circleRadius;
            //use pythag to find our hypotenuse.
            float dX = cX - x;
            float dY = cY - y;
            double distance = Math.sqrt(dX * dX + dY * dY);
            return !(distance > circleRadius);
        }
    }
}
