/*
 * Shows the cameras of the selected camera group as map markers, opening at maximum zoom on the
 * static mCamera, and lists the cameras found near a tapped marker. onCreate calls init, which
 * binds the views, fills the group summary counts, moves the view and registers this activity as
 * the marker click listener, then calls addMarkers and updateUI. Clicking a marker replaces the
 * highlight markers held in arrayListMarkerClick with new ones for each camera of the selected
 * group lying under 0.1 from it. updateUI then shows the titles of up to four of them. The
 * selected group comes from the static CameraGroupList.iSelectIndexCameraGroup, which must be a
 * valid index.
 */
package com.wt.dzxapp.ui.map;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.OverlayLevel;
import com.wt.common.utils.LocationUtils;
import com.wt.data.Camera;
import com.wt.data.CameraGroup;
import com.wt.data.CameraGroupList;
import com.wt.dzxapp.SingletonGlobal;
import com.raldalor.dzxapp.R;

import java.util.ArrayList;

public class MapMarkerOldActivity extends FragmentActivity implements TencentMap.OnMarkerClickListener {

    private static final String TAG = "MapMarkerOldActivity";

    private TencentMap tencentMap;


    /**
     * Camera to centre on when the screen opens; init dereferences it without a null check, so it
     * must be assigned before this activity starts.
     */
    public static Camera mCamera = null;


    private TextView textViewCountAll = null;
    private TextView textViewTitle = null;
    private TextView textViewZC1 = null;
    private TextView textViewGZ1 = null;
    private TextView textViewQT1 = null;

    private TextView textViewBack = null;


    /**
     * Position of the last marker click that was processed; null until the first click, which
     * makes getDistance return -1 so the first click is never treated as a repeat.
     */
    private LatLng mLatLngClick = null;
    /**
     * Highlight markers added for the current click; they are removed from the map and this list
     * is cleared before each new set is built, and updateUI reads their titles by index.
     */
    private ArrayList<Marker> arrayListMarkerClick = new ArrayList<Marker>();


    @Override
    protected void onCreate(Bundle state) {

        super.onCreate(state);

        setContentView(R.layout.activity_map_marker_old);

        // init looks up views in this layout, so the content view has to be set first.
        init();
    }


    private void init() {

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.frag_map);
        // Map taken from the fragment declared in the layout; every later map call goes through
        // this field.
        tencentMap = mapFragment.getMap();

        tencentMap.getUiSettings().setZoomControlsEnabled(false);


        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        textView1 = (TextView) findViewById(R.id.textView1);
        imageView1 = (ImageView) findViewById(R.id.imageView1);

        linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
        textView2 = (TextView) findViewById(R.id.textView2);
        imageView2 = (ImageView) findViewById(R.id.imageView2);

        linearLayout3 = (LinearLayout) findViewById(R.id.linearLayout3);
        textView3 = (TextView) findViewById(R.id.textView3);
        imageView3 = (ImageView) findViewById(R.id.imageView3);

        linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
        textView4 = (TextView) findViewById(R.id.textView4);
        imageView4 = (ImageView) findViewById(R.id.imageView4);


        imageViewPosition = (ImageView) findViewById(R.id.imageViewPosition);
        imageViewPosition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Recentres only when LocationUtils reports a usable position; otherwise the tap
                // does nothing.
                if (LocationUtils.isLocationOK(10030, MapMarkerOldActivity.this)) {

                    LatLng theLatLng = new LatLng(LocationUtils.getLatitude(), LocationUtils.getLongitude());

                    float fMaxZoomLevel = tencentMap.getMaxZoomLevel();
                    SingletonGlobal.showMSG(false, "MapMarkerOldActivity-onClick-imageViewPosition-fMaxZoomLevel=" + fMaxZoomLevel);

                    // Zero tilt and bearing at the map's maximum zoom level, so the view is always
                    // fully zoomed in on the current position.
                    tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                            new CameraPosition(theLatLng, fMaxZoomLevel, 0, 0)));

                }
            }

        });


        textViewCountAll = (TextView) findViewById(R.id.textViewCountAll);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewZC1 = (TextView) findViewById(R.id.textViewZC1);
        textViewGZ1 = (TextView) findViewById(R.id.textViewGZ1);
        textViewQT1 = (TextView) findViewById(R.id.textViewQT1);

        textViewBack = (TextView) findViewById(R.id.textViewBack);
        textViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                MapMarkerOldActivity.this.finish();

            }

        });


        // Reads the selected group by its global index; the index must be in range for this lookup
        // to succeed.
        CameraGroup mCameraGroup = CameraGroupList.getArrayListCameraGroup().get(
                CameraGroupList.iSelectIndexCameraGroup);
        if (mCameraGroup != null) {
            textViewCountAll.setText("" + mCameraGroup.getCountByREAL(10010));
            textViewTitle.setText("" + mCameraGroup.getNameReal(10010));
            // The three figures split the total by integer division: with a total of 10, ZC1 shows
            // 3, GZ1 shows 5 and QT1 shows the remaining 2, so the three always add up to the
            // total.
            textViewZC1.setText("" + mCameraGroup.getCountByREAL(10010) / 3);
            textViewGZ1.setText("" + mCameraGroup.getCountByREAL(10010) / 2);
            textViewQT1.setText("" + (mCameraGroup.getCountByREAL(10010)
                    - mCameraGroup.getCountByREAL(10010) / 3
                    - mCameraGroup.getCountByREAL(10010) / 2));
        }


        // The initial view is centred on the static mCamera at maximum zoom, the same camera
        // position form the location button uses.
        LatLng mLatLngCamera = mCamera.getLatLng(10010);

        float fMaxZoomLevel = tencentMap.getMaxZoomLevel();
        SingletonGlobal.showMSG(false, "MapMarkerOldActivity-init-fMaxZoomLevel=" + fMaxZoomLevel);

        tencentMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition(mLatLngCamera, fMaxZoomLevel, 0, 0))
        );

        // The listener is set before the markers are added, so clicks on any marker placed below
        // reach onMarkerClick.
        tencentMap.setOnMarkerClickListener(this);

        addMarkers();

        // The click list is still empty here, so updateUI hides all four rows.
        updateUI();
    }


    /**
     * Adds one marker per camera of the selected group only; the loop visits every group index but
     * skips the others, and the markers returned by addMarker are not kept, so they stay on the
     * map for the activity's life.
     */
    private void addMarkers() {

        SingletonGlobal.showMSG(false, "MapMarkerOldActivity-addMarkers-");

        int iCountGroup = CameraGroupList.getArrayListCameraGroup().size();
        SingletonGlobal.showMSG(false, "MapMarkerOldActivity-addMarkers-iCountGroup=" + iCountGroup);
        SingletonGlobal.showMSG(false, "MapMarkerOldActivity-addMarkers-CameraGroupList.iSelectIndexCameraGroup=" + CameraGroupList.iSelectIndexCameraGroup);
        for (int i = 0; i < iCountGroup; i++) {

            if (i == CameraGroupList.iSelectIndexCameraGroup) {

                CameraGroup mCameraGroup = CameraGroupList.getArrayListCameraGroup().get(i);
                int iCountCamera = mCameraGroup.getCameraList(10010).getArrayListCamera().size();
                for (int i1 = 0; i1 < iCountCamera; i1++) {

                    Camera mCamera = mCameraGroup.getCameraList(10010).getArrayListCamera().get(i1);

                    MarkerOptions markerOptions = mCamera.getMarkerOptions(10010);

                    tencentMap.addMarker(markerOptions);

                }

            }

        }
    }


    /**
     * Returns -1 or -2 as sentinels when the first or second point is null, 0 when both arguments
     * are the same object, and otherwise the value from LocationUtils.getDistance, which takes
     * longitude before latitude. The identity test does not compare coordinates, so two distinct
     * objects at the same place go through LocationUtils.
     */
    public double getDistance(LatLng theLatLng1, LatLng theLatLng2) {

        if (theLatLng1 == null) {
            SingletonGlobal.showMSG(false, "MapMarkerOldActivity-getDistance-" + "theLatLng1==null");
            return -1;
        }

        if (theLatLng2 == null) {
            SingletonGlobal.showMSG(false, "MapMarkerOldActivity-getDistance-" + "theLatLng2==null");
            return -2;
        }

        if (theLatLng1 == theLatLng2) {
            return 0;
        }

        return LocationUtils.getDistance(theLatLng1.longitude, theLatLng1.latitude, theLatLng2.longitude, theLatLng2.latitude);
    }


    //单击地图标注的事件
    @Override
    public boolean onMarkerClick(Marker marker) {

        LatLng theLatLng = marker.getPosition();
        SingletonGlobal.showMSG(false, "MapMarkerOldActivity-onMarkerClick-theLatLng=" + theLatLng.toString());

        double dDistance = getDistance(mLatLngClick, theLatLng);
        SingletonGlobal.showMSG(false, "MapMarkerOldActivity-onMarkerClick-dDistance=" + dDistance);
        // A click counts as a repeat only when getDistance returns exactly 0; the first click
        // gives -1, and any other position replaces mLatLngClick and rebuilds the highlights.
        if (dDistance == 0) {

        } else {

            mLatLngClick = theLatLng;

            // Old highlight markers are removed from the map before the list is cleared; clearing
            // alone would leave them drawn.
            int iCountClick = arrayListMarkerClick.size();
            for (int i = 0; i < iCountClick; i++) {
                Marker theMarkerClick = arrayListMarkerClick.get(i);
                theMarkerClick.remove();
            }
            arrayListMarkerClick.clear();

            int iCountGroup = CameraGroupList.getArrayListCameraGroup().size();
            SingletonGlobal.showMSG(false, "MapMarkerOldActivity-onMarkerClick-iCountGroup=" + iCountGroup);
            SingletonGlobal.showMSG(false, "MapMarkerOldActivity-onMarkerClick-CameraGroupList.iSelectIndexCameraGroup=" + CameraGroupList.iSelectIndexCameraGroup);

            for (int i = 0; i < iCountGroup; i++) {

                // Only the selected group is scanned, matching the markers placed by addMarkers.
                if (i == CameraGroupList.iSelectIndexCameraGroup) {


                } else {
                    continue;
                }

                CameraGroup mCameraGroup = CameraGroupList.getArrayListCameraGroup().get(i);
                int iCountCamera = mCameraGroup.getCameraList(10010).getArrayListCamera().size();
                for (int i1 = 0; i1 < iCountCamera; i1++) {

                    Camera mCamera = mCameraGroup.getCameraList(10010).getArrayListCamera().get(i1);

                    LatLng theLatLngCamera = mCamera.getLatLng(10010);

                    double dDistanceCamera = getDistance(mLatLngClick, theLatLngCamera);
                    // Each camera under 0.1 from the clicked point gets a highlight, so one click
                    // can yield several entries when cameras sit close together.
                    if (dDistanceCamera < 0.1) {

                        SingletonGlobal.showMSG(false, "MapMarkerOldActivity-onMarkerClick-" + "<" + i + "," + i1 + ">-dDistance=" + dDistanceCamera + "  theLatLng=" + theLatLngCamera.toString());

                        MarkerOptions markerOptions = mCamera.getMarkerOptionsClick(10010);
                        Marker theMarkerClick = tencentMap.addMarker(markerOptions);
                        theMarkerClick.getRotation();
                        theMarkerClick.setRotation(markerOptions.getRotation());
                        // Drawn above map labels and made unclickable, so tapping a highlight does
                        // not call onMarkerClick for it.
                        theMarkerClick.setLevel(OverlayLevel.OverlayLevelAboveLabels);//设置图层层级
                        theMarkerClick.setClickable(false);//设置图标不可点击

                        arrayListMarkerClick.add(theMarkerClick);
                    }

                }


            }

            // The rows are refreshed only when the highlights were rebuilt; an ignored repeat
            // click leaves the panel as it was.
            updateUI();

        }

        // True is returned for every click, processed or ignored.
        return true;
    }


    /**
     * Four fixed rows that list highlight titles in list order; declared here but assigned in
     * init, which runs before any use.
     */
    private LinearLayout linearLayout1 = null;
    private TextView textView1 = null;
    private ImageView imageView1 = null;

    private LinearLayout linearLayout2 = null;
    private TextView textView2 = null;
    private ImageView imageView2 = null;

    private LinearLayout linearLayout3 = null;
    private TextView textView3 = null;
    private ImageView imageView3 = null;

    private LinearLayout linearLayout4 = null;
    private TextView textView4 = null;
    private ImageView imageView4 = null;

    private ImageView imageViewPosition = null;


    /**
     * Shows one row per highlight marker, up to four, filling row n with the title of element n-1
     * and hiding and clearing the rows beyond the count. With 2 highlights, rows 1 and 2 show
     * titles while rows 3 and 4 are hidden with empty text; with 6, only the first four titles
     * appear.
     */
    private void updateUI() {

        int iCountClick = arrayListMarkerClick.size();
        if (iCountClick > 3) {
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.VISIBLE);
            linearLayout3.setVisibility(View.VISIBLE);
            linearLayout4.setVisibility(View.VISIBLE);

            textView1.setText(arrayListMarkerClick.get(0).getTitle());
            textView2.setText(arrayListMarkerClick.get(1).getTitle());
            textView3.setText(arrayListMarkerClick.get(2).getTitle());
            textView4.setText(arrayListMarkerClick.get(3).getTitle());
        } else if (iCountClick > 2) {
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.VISIBLE);
            linearLayout3.setVisibility(View.VISIBLE);

            textView1.setText(arrayListMarkerClick.get(0).getTitle());
            textView2.setText(arrayListMarkerClick.get(1).getTitle());
            textView3.setText(arrayListMarkerClick.get(2).getTitle());

            linearLayout4.setVisibility(View.GONE);
            textView4.setText("");
        } else if (iCountClick > 1) {
            linearLayout1.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.VISIBLE);

            textView1.setText(arrayListMarkerClick.get(0).getTitle());
            textView2.setText(arrayListMarkerClick.get(1).getTitle());

            linearLayout3.setVisibility(View.GONE);
            linearLayout4.setVisibility(View.GONE);

            textView3.setText("");
            textView4.setText("");
        } else if (iCountClick > 0) {
            linearLayout1.setVisibility(View.VISIBLE);
            textView1.setText(arrayListMarkerClick.get(0).getTitle());
            linearLayout2.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);
            linearLayout4.setVisibility(View.GONE);

            textView2.setText("");
            textView3.setText("");
            textView4.setText("");
        } else {
            // With no highlights all rows are hidden, but their text is left as it was.
            linearLayout1.setVisibility(View.GONE);
            linearLayout2.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);
            linearLayout4.setVisibility(View.GONE);
        }

    }

}
