/*
 * Lets the user draw a new geofence or edit an existing one on the map, then sends it to DeviceApi
 * to be created or updated. onCreate reads the fence and IMEI extras and binds the views, then
 * defers map setup to loadFenceState through a posted Runnable. loadFenceState either restores a
 * stored shape through showFence or starts with an empty polyline overlay. Map taps and marker
 * drags feed points into the current ShapeOverlay, and the circle and polygon buttons replace it
 * with an overlay of the other type. On save, doSave copies the typed name and the overlay
 * geometry into editingFence, encodes it with encodePoints into a fresh Geofence, and sends an
 * update or a create depending on whether a fence extra was passed.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.quavivio.app.all.widget.MyActionbar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.model.Geofence;

import app.api.DeviceApi;
import app.core.RxBus;
import app.map.MapActivityAlt;
import app.map.overlay.CircleOverlay;
import app.map.overlay.PolylineOverlay;
import app.map.overlay.ShapeOverlay;
import app.map.util.CoordUtil;
import app.model.ItemsDeletedEvent;
import app.model.FenceDevicesAddedEvent;
import app.model.FencesChangedEvent;
import app.model.geo.CircleShape;
import app.model.geo.GeoBase;
import app.model.geo.PathShape;
import app.session.SessionManager;
import app.util.RxSchedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CarFenceEditActivity extends MapActivityAlt {
    public EditText nameInput;
    public TextView circleButton;
    public TextView polygonButton;
    /**
     * The overlay the user is drawing into. The shape buttons and showFence replace it with a new
     * object rather than resetting it. doSave reads it through toShapeData, and the map listeners
     * read it on every event.
     */
    public ShapeOverlay overlay;
    public DeviceApi fenceRepository;
    public SessionManager helper;
    public KProgressHUD progressHud;
    /**
     * The fence from the intent extra. Null selects create mode for the title, the progress text
     * and the request chosen in doSave.
     */
    public Geofence fence;
    /**
     * The working copy that receives the typed name and the overlay geometry in doSave. showFence
     * replaces it with the displayed fence itself.
     */
    public Geofence editingFence;
    public String imei;
    public Handler handler = new Handler();
    /**
     * Calls loadFenceState when run. scheduleInit posts it to this main-thread handler with zero
     * delay.
     */
    public Runnable initTask = () -> loadFenceState();

    /**
     * Builds the launch intent for this screen. A null fence opens it in create mode. The extra
     * keys match the ones onCreate reads back.
     */
    public static Intent newIntent(Context context, Geofence fence, String imei) {
        Intent intent = new Intent(context, CarFenceEditActivity.class);
        intent.putExtra("Geofence", fence);
        intent.putExtra("imei", imei);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_fence_edit);

        getAppComponent().inject(this);
        bindViews();
        Window window = getWindow();
        View view = window.getDecorView();
        // The post runs after onCreate returns and after the extras below have been read.
        // loadFenceState therefore already sees fence and imei when it starts.
        view.post(this::scheduleInit);
        fence = (Geofence) getIntent().getSerializableExtra("Geofence");
        imei = getIntent().getStringExtra("imei");

        MyActionbar myActionbar = (MyActionbar) findViewById(R.id.myActionbar);
        // The title depends only on whether a fence was passed: null gives the "add fence" title,
        // otherwise the "edit fence" title.
        myActionbar.initActionbar(true, fence == null ? "新增围栏" : "围栏编辑",
                R.string.save_tetx, 0);
        myActionbar.setRightTextClickListener(this::onSaveClick);
        // Both bus subscriptions are registered through addDisposable and are delivered on the
        // main thread to onFenceDataChanged.
        addDisposable(RxBus.getInstance().toObservable(FenceDevicesAddedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ev) -> onFenceChangedEvent(ev)));

        addDisposable(RxBus.getInstance().toObservable(ItemsDeletedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ev) -> onFenceRemovedEvent(ev)));
    }

    private void onFenceRemovedEvent(ItemsDeletedEvent ev) {
        onFenceDataChanged();
    }

    private void onFenceChangedEvent(FenceDevicesAddedEvent ev) {
        onFenceDataChanged();
    }

    public final void onFenceDataChanged() {
    }

    private void onSaveClick(View v) {
        startSave();
    }

    /**
     * Shows a progress HUD whose text depends on create or update mode and keeps it in
     * progressHud. Every result path of doSave reports to that HUD. doSave is called with a null
     * key, so no key is set on the fence it sends.
     */
    public final void startSave() {
        progressHud = (fence == null ?
                getDialogHost().showProgress("围栏创建中...") :
                getDialogHost().showProgress("围栏更新中...")).show();
        doSave(null);
    }

    private void scheduleInit() {
        handler.postDelayed(initTask, 0);
    }

    public final void bindViews() {
        nameInput = (EditText) findViewById(R.id.name_edit);
        circleButton = (TextView) findViewById(R.id.circle);
        polygonButton = (TextView) findViewById(R.id.polygon);
        View clear = findViewById(R.id.clear);
        clear.setOnClickListener((v) -> onClearClick(v));
        polygonButton.setOnClickListener(v -> onPolygonClick(v));
        circleButton.setOnClickListener(v -> onCircleClick(v));
    }

    /**
     * Inflates the map stub and wires the listeners first, because showFence and the overlays both
     * need map. In edit mode, an exception while restoring is only printed. The null checks after
     * it make sure overlay and editingFence exist even when the stored fence has no geometry. In
     * create mode, the camera moves to each new location fix, and drawing starts with a polyline
     * overlay.
     */
    public final void loadFenceState() {
        inflateMapStub();
        setupMapListeners();
        if (fence != null) {
            try {
                nameInput.setText(fence.getName());
                // Re-assigns the shape string through its own setter, the same step resetFenceList
                // takes, before showFence reads getGeometry.
                fence.setShape(fence.getShape());
                showFence(fence);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (overlay == null) {
                overlay = new PolylineOverlay(map);
            }
            if (editingFence == null) {
                editingFence = new Geofence();
            }
        } else {
            map.setOnMyLocationChangeListener((location) -> moveCameraTo(location));
            overlay = new PolylineOverlay(map);
            editingFence = new Geofence();
        }
    }


    /**
     * Stops with a message on the HUD when the name field is empty. Otherwise it fills a separate
     * Geofence for the request with the name, the encoded shape, the name again as the
     * description, the key if one is given, and imei. An exception while filling that fence is
     * printed, and the request still goes out with whatever fields were set.
     */
    public final void doSave(String key) {
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            progressHud.p("请输入围栏名称");
            return;
        }
        editingFence.setName(nameInput.getText().toString());
        // The geometry is taken from the overlay at save time. Whatever the overlay holds then,
        // whether newly drawn or restored, is what gets encoded.
        editingFence.setGeometry(overlay.toShapeData());
        Geofence fence = new Geofence();
        try {
            fence.setName(editingFence.getName());
            fence.setShape(encodePoints());
            fence.setDescription(editingFence.getName());
            if (!TextUtils.isEmpty(key)) {
                fence.setKey(key);
            }
            fence.setImei(imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable request;
        Consumer<Response> onSuccess;
        Consumer<Throwable> onError;
        // this.fence, the intent extra, chooses update over create; the local fence shadows it in
        // this method. An update copies the original id and companyId into the request object.
        if (this.fence != null) {
            fence.setId(this.fence.getId());
            fence.companyId = this.fence.companyId;
            request = fenceRepository.updateGeofence(fence);
            // Both branches apply the same RxSchedulers composition before subscribing, and the
            // result callbacks then reach progressHud.
            request = request.compose(RxSchedulers.applySchedulers());
            onSuccess = result -> onFenceUpdated(result);
            onError = e -> showUpdateError(e);
        } else {
            request = fenceRepository.createGeofence(fence);
            request = request.compose(RxSchedulers.applySchedulers());
            onSuccess = result -> onFenceCreated(result);
            onError = e -> showCreateError(e);
        }
        addDisposable(request.subscribe(onSuccess, onError));
    }

    /**
     * Encodes the drawn points as the overlay gives them (already WGS-84), and passes a circle's
     * radius through unchanged. Returns "" when there is no working fence, no geometry,
     * or a shape that is neither a circle nor a path.
     */
    public final String encodePoints() {
        if (editingFence == null) {
            return "";
        }
        GeoBase geoBase = editingFence.getGeometry();
        if (geoBase == null) return "";
        if (geoBase instanceof CircleShape) {
            CircleShape circleShape = (CircleShape) geoBase;
            // Rebuilds the circle from the same latitude, longitude and radius through a
            // LatLonPoint, and encodes that new CircleShape.
            LatLonPoint wgsToGcjIterative = new LatLonPoint(circleShape.getLat(), circleShape.getLng());
            circleShape = new CircleShape(wgsToGcjIterative.getLatitude(), wgsToGcjIterative.getLongitude(), circleShape.getRadius());
            return circleShape.encode();
        }if (geoBase instanceof PathShape) {
            // Copies each coordinate in order into a new list through a LatLonPoint. For example,
            // three drawn points give a three-coordinate path. An empty list still reaches encode
            // with no coordinates.
            ArrayList<GeoBase.Coordinate> coordinates = ((PathShape) geoBase).getCoordinates();
            ArrayList<GeoBase.Coordinate> result = new ArrayList<>();
            for (GeoBase.Coordinate coordinate : coordinates) {
                GeoBase.Coordinate coordinate2 = new GeoBase.Coordinate();
                LatLonPoint wgsToGcjIterative = new LatLonPoint(coordinate.getLat(), coordinate.getLng());
                coordinate2.setLat(wgsToGcjIterative.getLatitude());
                coordinate2.setLng(wgsToGcjIterative.getLongitude());
                result.add(coordinate2);
            }
            PathShape pathShape = new PathShape();
            pathShape.setCoordinates(result);
            return pathShape.encode();
        }
        return "";
    }

    /**
     * The finish callback is registered before the success message is shown. FencesChangedEvent is posted so
     * the fence list reloads.
     */
    private void onFenceCreated(Response result) {
        // Retrofit reports a non-2xx HTTP status as a Response, not as an error, so it is checked
        // here. A failed status returns before FencesChangedEvent is posted.
        if (!result.isSuccessful()) {
            progressHud.p("围栏创建失败");
            return;
        }
        progressHud.C(this::finishAfterCreate);
        RxBus.getInstance().post(new FencesChangedEvent());
        progressHud.r("围栏创建成功");
    }

    /**
     * Receives Throwables from the create request and appends the throwable's message to the
     * failure text.
     */
    private void showCreateError(Throwable e) {
        progressHud.p("创建失败:" + e.getMessage());
    }

    /**
     * Same flow as onFenceCreated, but for the update request. The list screen reloads only after
     * a successful status.
     */
    private void onFenceUpdated(Response result) {
        if (!result.isSuccessful()) {
            progressHud.p("围栏更新失败");
            return;
        }
        progressHud.C(this::finishAfterUpdate);
        RxBus.getInstance().post(new FencesChangedEvent());
        progressHud.r("围栏更新成功");
    }

    private void showUpdateError(Throwable e) {
        progressHud.p("围栏更新失败");
    }

    private void finishAfterCreate() {
        finish();
    }

    private void finishAfterUpdate() {
        finish();
    }

    /**
     * Switching the shape type replaces the overlay and calls map.clear(). Anything drawn so far
     * is removed from the map, not converted to the new shape.
     */
    private void onPolygonClick(View v) {
        overlay = new PolylineOverlay(map);
        map.clear();
    }

    private void onCircleClick(View v) {
        overlay = new CircleOverlay(map);
        map.clear();
    }

    /**
     * Delegates to the current overlay, which keeps its type. Unlike the shape buttons, it does
     * not call map.clear().
     */
    private void onClearClick(View v) {
        overlay.clear();
    }

    /**
     * Zoom level 10 matches the level showFence uses for a stored circle. In create mode this runs
     * on every location change, so the camera keeps following the user.
     */
    private void moveCameraTo(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
    }

    /**
     * Returns without touching editingFence or overlay when the fence has no geometry. Otherwise
     * the fence itself becomes the working copy, and every stored point goes through
     * CoordUtil.convertFromGps before display.
     */
    public final void showFence(Geofence fence) {
        GeoBase shape = fence.getGeometry();
        if (shape == null) {
            return;
        }
        editingFence = fence;
        if (shape instanceof CircleShape) {
            CircleShape circle = (CircleShape) shape;
            double lat = circle.getLat();
            double lng = circle.getLng();
            LatLng latlng = new LatLng(lat, lng);
            latlng = CoordUtil.convertFromGps(this, latlng);
            List<LatLng> points = new ArrayList<>();
            points.add(latlng);
            // The camera centres on the converted centre at zoom 10. The circle overlay is
            // restored from a one-element point list plus the stored radius.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 10));
            overlay = new CircleOverlay(map);
            overlay.restore(points, circle.getRadius());
        } else if (shape instanceof PathShape) {            
            PathShape path = (PathShape) shape;
            ArrayList<GeoBase.Coordinate> coordinates = path.getCoordinates();
            PolygonOptions options = new PolygonOptions();
            // The stroke and fill both use alpha 50 of 255 over a near-black colour.
            options.strokeWidth(10f).strokeColor(Color.argb(50, 1, 1, 1)).fillColor(Color.argb(50, 1, 1, 1));
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            for (GeoBase.Coordinate coordinate : coordinates) {
                LatLng latlng = new LatLng(coordinate.getLat(), coordinate.getLng());
                latlng = CoordUtil.convertFromGps(this, latlng);
                options.add(latlng);
                b.include(latlng);
            }
            LatLngBounds bounds = b.build();
            // Fits the camera to all converted points with 150 pixels of padding.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
            overlay = new PolylineOverlay(map);
            // Restores the points with a radius of 0 and then calls finish(). onMapClick adds
            // points only while overlay.isFinished() is false.
            overlay.restore(options.getPoints(), 0D);
            overlay.finish();
        }
    }

    /**
     * The listeners read the overlay field on each event instead of capturing it. Taps and drags
     * therefore always reach whichever overlay is current, even after a shape button or showFence
     * has replaced it.
     */
    public final void setupMapListeners() {
        setupUiSettings();
        setupLocationStyle();
        map.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (overlay.isFinished()) {
                    return;
                }
                overlay.addPoint(latLng);
            }
        });
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true tells AMap the click is consumed.
                Toast.makeText(activity, "click", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // Each drag callback reads the marker's current position and passes it to the current
        // overlay.
        map.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                LatLng markerPos = marker.getPosition();
                overlay.onMarkerDragging(marker, markerPos);
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                LatLng markerPos = marker.getPosition();
                overlay.onPointDragged(markerPos);
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
                LatLng markerPos = marker.getPosition();
                overlay.onMarkerDragEnd(marker, markerPos);
            }
        });
    }
}
