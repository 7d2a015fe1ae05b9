/*
 * Chooses and delivers marker icons for devices on two map SDKs, with map type 1 selecting the
 * AMap descriptor family and any other value the Baidu one. There are three entry paths: one
 * decodes a bundled drawable from a DeviceInfo's state, one crops a tile from a downloaded 720x120
 * sprite, and one falls back to cached per-state descriptors. The cached descriptors are filled by
 * loadIcons, first from bundled resources and then replaced asynchronously by theme images when
 * the theme supplies URLs. Every result reaches the caller only through IconCallback, so a caller
 * cannot assume the icon exists when the method returns.
 */
package app.gps.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.model.bean.TrackPoint;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class MarkerIconManager {

    /**
     * The icon's runtime type depends on the path that produced it. loadDeviceIconForPoint passes
     * an AMap or Baidu BitmapDescriptor. loadIconFromUrl and its fallback pass a plain Bitmap,
     * which is either a cropped sprite tile or a cached descriptor's bitmap.
     */
    public interface IconCallback {
        void onIconReady(Object icon);

    }

    /**
     * Created lazily inside getInstance under the class lock, and kept for the life of the
     * process.
     */
    private static MarkerIconManager instance;

    /**
     * Baidu descriptors are set by loadIcons only while the map type is not 1. A theme download
     * finishing later can overwrite any of them.
     */
    private com.baidu.mapapi.map.BitmapDescriptor baiduGreenIcon;
    private com.baidu.mapapi.map.BitmapDescriptor baiduBlueIcon;
    private com.baidu.mapapi.map.BitmapDescriptor baiduGrayIcon;
    private com.baidu.mapapi.map.BitmapDescriptor baiduYellowIcon;
    private com.baidu.mapapi.map.BitmapDescriptor baiduRedIcon;
    private com.baidu.mapapi.map.BitmapDescriptor baiduPurpleIcon;
    private Context context;
    /**
     * AMap descriptors are set by loadIcons only while the map type is 1, so they stay null until
     * such a load runs.
     */
    private com.amap.api.maps.model.BitmapDescriptor amapGreenIcon;
    private com.amap.api.maps.model.BitmapDescriptor amapBlueIcon;
    private com.amap.api.maps.model.BitmapDescriptor amapGrayIcon;
    private com.amap.api.maps.model.BitmapDescriptor amapYellowIcon;
    private com.amap.api.maps.model.BitmapDescriptor amapRedIcon;
    private com.amap.api.maps.model.BitmapDescriptor amapPurpleIcon;

    /**
     * The context must already be available from Gps180App when the first getInstance call
     * happens. Icons are loaded here so that the first fallback delivery finds resource
     * descriptors already in place.
     */
    private MarkerIconManager() {
        context = Gps180App.Companion.getContext();
        loadIcons();
    }

    /**
     * The null check and the construction both run under the class lock, so concurrent first calls
     * still create a single instance.
     */
    public static MarkerIconManager getInstance() {
        synchronized (MarkerIconManager.class) {
            synchronized (MarkerIconManager.class) {
                if (instance == null) instance = new MarkerIconManager();
                return instance;
            }
        }
    }
    
    /**
     * Delegates with a null track point and follows the same rules.
     */
    public void loadDeviceIcon(DeviceInfo deviceInfo, IconCallback callback) {
        loadDeviceIconForPoint(deviceInfo, null, callback);
    }

    /**
     * Runs synchronously and calls back before returning. It decodes a fresh bitmap on every call,
     * with nothing cached. A null deviceInfo produces no callback at all.
     */
    public void loadDeviceIconForPoint(DeviceInfo deviceInfo, TrackPoint trackPoint, IconCallback callback) {
        if (deviceInfo != null) {
            Bitmap iconBitmap = null;

            // An abnormal device, or one whose state DeviceManager matches, gets drawable e
            // whatever its online status. This is the same drawable that status 3 uses.
            if (deviceInfo.isAbnormal() || DeviceManager.getInstance().matchesDeviceState(deviceInfo)) {
                Bitmap expiredBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.e);
                iconBitmap = expiredBitmap;
            } else {
                // Worked cases: status 0 with signal 3 decodes c, and status 0 with signal 7 falls
                // to the default a. Status 5 falls to the outer default and decodes f, the same as
                // status 1.
                int status = deviceInfo.getOnlineStatus();
                switch (status) {
                    case 0:
                        int signal = deviceInfo.getSignalLevel();
                        switch (signal) {
                            case 2:
                                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.b);
                                break;
                            case 3:
                                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.c);
                                break;
                            case 1:
                            default:
                                iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.a);
                                break;
                        }
                        break;
                    case 1:
                    default:
                        Bitmap offlineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.f);
                        iconBitmap = offlineBitmap;
                        break;
                    case 2:
                        int dormantResId = R.drawable.d;
                        iconBitmap = BitmapFactory.decodeResource(context.getResources(), dormantResId);
                        break;
                    case 3:
                        Context ctx = context;
                        int expiredResId = R.drawable.e;
                        iconBitmap = BitmapFactory.decodeResource(ctx.getResources(), expiredResId);
                        break;
                }
            }
            // The map type is read at delivery time, so the descriptor always matches whichever
            // SDK is active now.
            if (MapSettings.getInstance(context).getMapType() == 1) {
                callback.onIconReady(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(iconBitmap));
            } else {
                callback.onIconReady(BitmapDescriptorFactory.fromBitmap(iconBitmap));
            }
        }
    }

    /**
     * When the URL is non-empty and the status is not 1, the result arrives later from Glide.
     * Otherwise the state-based fallback runs and calls back before this method returns.
     */
    public void loadIconFromUrl(String deviceId, String iconUrl, int deviceStatus, int signalLevel, IconCallback callback) {
        if (!TextUtils.isEmpty(iconUrl) && deviceStatus != 1) {
            // Loading as a Bitmap rather than a Drawable lets the sprite be cropped directly with
            // Bitmap.createBitmap.
            Glide.with(context).asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    Bitmap croppedIcon = null;

                    // the sprite holds six 120x120 tiles side by side
                    if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() == 720 && bitmap.getHeight() == 120) {
                        // Each tile's x offset is its index times 120. For example, status 2 reads
                        // x 600, the sixth tile, and status 0 with signal 3 reads x 240, the third
                        // tile. Statuses 1 and 3 share tile 4 (x 480), and any other status takes
                        // tile 3 (x 360).
                        switch (deviceStatus) {
                            case 0:
                                switch (signalLevel) {
                                    case 2:
                                        croppedIcon = Bitmap.createBitmap(bitmap, 120, 0, 120, 120);
                                        break;
                                    case 3:
                                        croppedIcon = Bitmap.createBitmap(bitmap, 240, 0, 120, 120);
                                        break;
                                    case 1:
                                    default:
                                        croppedIcon = Bitmap.createBitmap(bitmap, 0, 0, 120, 120);
                                        break;
                                }
                                break;
                            case 1:
                                croppedIcon = Bitmap.createBitmap(bitmap, 480, 0, 120, 120);
                                break;
                            case 2:
                                int xOffset = 600;
                                croppedIcon = Bitmap.createBitmap(bitmap, xOffset, 0, 120, 120);
                                break;
                            case 3:
                                croppedIcon = Bitmap.createBitmap(bitmap, 480, 0, 120, 120);
                                break;
                            default:
                                croppedIcon = Bitmap.createBitmap(bitmap, 360, 0, 120, 120);
                                break;
                        }

                        // With a null callback the cropped tile is dropped, and nothing else
                        // receives it.
                        if (croppedIcon != null && callback != null) {
                            callback.onIconReady(croppedIcon);
                        }
                    } else {
                        // A recycled bitmap, or an image of any other size, is not treated as a
                        // sprite. The state-based cached icon is delivered instead.
                        deliverIconByState(deviceStatus, signalLevel, callback);
                    }
                }

                @Override
                public void onLoadFailed(Drawable placeholder) {
                    // A failed download still produces exactly one callback, through the same
                    // state-based fallback.
                    deliverIconByState(deviceStatus, signalLevel, callback);
                }
            });
        } else {
            deliverIconByState(deviceStatus, signalLevel, callback);
        }
    }

    /**
     * Reads the map type on every call and hands back the bitmap inside a cached descriptor, not
     * the descriptor itself. If the needed descriptor is missing or recycled, all icons for the
     * current map family are reloaded before it is read.
     */
    private void deliverIconByState(int deviceStatus, int signalLevel, IconCallback callback) {
        int mapType = MapSettings.getInstance(context).getMapType();

        // Status 0 picks a color by signal: 2 is yellow, 3 is red, and anything else is green.
        // Statuses 1 and 3 are gray, status 2 is purple, and any other status is blue.
        switch (deviceStatus) {
            case 0:
                switch (signalLevel) {
                    case 2:
                        if (mapType == 1) {
                            // loadIcons assigns the resource descriptors synchronously before it
                            // returns. That is why the field read on the next line is set even
                            // when it was null or recycled a moment ago. Themed replacements
                            // arrive only later.
                            if (!isAmapIconUsable(amapYellowIcon)) loadIcons();
                            if (callback != null) {
                                callback.onIconReady(amapYellowIcon.getBitmap());
                            }
                        } else if (mapType != 2) {
                            if (!isBaiduIconUsable(baiduYellowIcon)) loadIcons();
                            if (callback != null) callback.onIconReady(baiduYellowIcon.getBitmap());
                        }
                        return;
                    case 3:
                        if (mapType == 1) {
                            if (!isAmapIconUsable(amapRedIcon)) {
                                loadIcons();
                            }
                            if (callback != null) callback.onIconReady(amapRedIcon.getBitmap());
                        } else if (mapType != 2) {
                            if (!isBaiduIconUsable(baiduRedIcon)) loadIcons();
                            if (callback != null) callback.onIconReady(baiduRedIcon.getBitmap());
                        }
                        return;
                    case 1:
                    default:
                        if (mapType == 1) {
                            if (!isAmapIconUsable(amapGreenIcon)) loadIcons();
                            if (callback != null) callback.onIconReady(amapGreenIcon.getBitmap());
                        } else if (mapType != 2) {
                            if (!isBaiduIconUsable(baiduGreenIcon)) loadIcons();
                            if (callback != null) callback.onIconReady(baiduGreenIcon.getBitmap());
                        }
                        return;
                }
            // Statuses 1 and 3 share the gray icon. Status 0 never reaches this case, because
            // every inner branch returns.
            case 1:
            case 3:
                if (mapType == 1) {
                    if (!isAmapIconUsable(amapGrayIcon)) loadIcons();
                    if (callback != null) callback.onIconReady(amapGrayIcon.getBitmap());
                } else if (mapType != 2) {
                    if (!isBaiduIconUsable(baiduGrayIcon)) loadIcons();
                    if (callback != null) callback.onIconReady(baiduGrayIcon.getBitmap());
                }
                return;
            case 2:
                if (mapType == 1) {
                    if (!isAmapIconUsable(amapPurpleIcon)) loadIcons();
                    if (callback != null) callback.onIconReady(amapPurpleIcon.getBitmap());
                } else if (mapType != 2) {
                    if (!isBaiduIconUsable(baiduPurpleIcon)) loadIcons();
                    if (callback != null) callback.onIconReady(baiduPurpleIcon.getBitmap());
                }
                return;
            // Any status outside 0 to 3, negative values included, shows the blue icon.
            default:
                if (mapType == 1) {
                    if (!isAmapIconUsable(amapBlueIcon)) loadIcons();
                    if (callback != null) callback.onIconReady(amapBlueIcon.getBitmap());
                } else if (mapType != 2) {
                    if (!isBaiduIconUsable(baiduBlueIcon)) loadIcons();
                    if (callback != null) callback.onIconReady(baiduBlueIcon.getBitmap());
                }
                return;
        }
    }

    /**
     * Has two phases. First, six descriptors for the current map family are set synchronously from
     * bundled drawables. Then one Glide download starts for each non-empty theme URL, and each
     * finished download overwrites the matching field. Only the current family is touched, so
     * switching the map type leaves the other family unloaded until deliverIconByState finds it
     * unusable. Each call starts the downloads again.
     */
    public void loadIcons() {
        if (MapSettings.getInstance(context).getMapType() != 1) {
            baiduGreenIcon = BitmapDescriptorFactory.fromResource(R.drawable.dev_green);
            baiduBlueIcon = BitmapDescriptorFactory.fromResource(R.drawable.dev_blue);
            baiduGrayIcon = BitmapDescriptorFactory.fromResource(R.drawable.dev_gray);
            baiduYellowIcon = BitmapDescriptorFactory.fromResource(R.drawable.dev_yellow);
            baiduRedIcon = BitmapDescriptorFactory.fromResource(R.drawable.dev_red);
            baiduPurpleIcon = BitmapDescriptorFactory.fromResource(R.drawable.dev_purple);
        } else {
            amapGreenIcon = com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.dev_green);
            amapBlueIcon = com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.dev_blue);
            amapGrayIcon = com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.dev_gray);
            amapYellowIcon = com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.dev_yellow);
            amapRedIcon = com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.dev_red);
            amapPurpleIcon = com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.dev_purple);
        }

        // The theme's location icons map to fields as follows: moving to green, still to blue,
        // movingFast to yellow, overSpeed to red, offline to gray, and expired to purple.
        String greenUrl = ThemeManager.getInstance().getTheme().getLocIcon().moving;
        if (!TextUtils.isEmpty(greenUrl)) {
            Glide.with(context)
                    .load(greenUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The map type is read again when the image arrives. The themed bitmap
                            // therefore goes into whichever family is current at that moment,
                            // which may not be the family loaded synchronously above.
                            if (resource != null) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                if (bitmapDrawable.getBitmap() != null) {
                                    if (MapSettings.getInstance(context).getMapType() != 1) {
                                        baiduGreenIcon = BitmapDescriptorFactory.fromBitmap(bitmapDrawable.getBitmap());
                                    } else {
                                        amapGreenIcon = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapDrawable.getBitmap());
                                    }
                                }
                            }
                        }
                    });
        }

        // Same pattern as the green load, for the still icon stored in the blue fields.
        String blueUrl = ThemeManager.getInstance().getTheme().getLocIcon().still;
        if (!TextUtils.isEmpty(blueUrl)) {
            Glide.with(context)
                    .load(blueUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (resource != null) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                if (bitmapDrawable.getBitmap() != null) {
                                    if (MapSettings.getInstance(context).getMapType() != 1) {
                                        baiduBlueIcon = BitmapDescriptorFactory.fromBitmap(bitmapDrawable.getBitmap());
                                    } else {
                                        amapBlueIcon = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapDrawable.getBitmap());
                                    }
                                }
                            }
                        }
                    });
        }

        // Same pattern again. The movingFast image replaces the yellow descriptor used for status
        // 0 with signal 2.
        String yellowUrl = ThemeManager.getInstance().getTheme().getLocIcon().movingFast;
        if (!TextUtils.isEmpty(yellowUrl)) {
            Glide.with(context)
                    .load(yellowUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (resource != null) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                if (bitmapDrawable.getBitmap() != null) {
                                    if (MapSettings.getInstance(context).getMapType() != 1) {
                                        baiduYellowIcon = BitmapDescriptorFactory.fromBitmap(bitmapDrawable.getBitmap());
                                    } else {
                                        amapYellowIcon = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapDrawable.getBitmap());
                                    }
                                }
                            }
                        }
                    });
        }

        // The overSpeed image replaces the red descriptor used for status 0 with signal 3.
        String redUrl = ThemeManager.getInstance().getTheme().getLocIcon().overSpeed;
        if (!TextUtils.isEmpty(redUrl)) {
            Glide.with(context)
                    .load(redUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (resource != null) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                if (bitmapDrawable.getBitmap() != null) {
                                    if (MapSettings.getInstance(context).getMapType() != 1) {
                                        baiduRedIcon = BitmapDescriptorFactory.fromBitmap(bitmapDrawable.getBitmap());
                                    } else {
                                        amapRedIcon = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapDrawable.getBitmap());
                                    }
                                }
                            }
                        }
                    });
        }

        // The offline image replaces the gray descriptor shared by statuses 1 and 3.
        String grayUrl = ThemeManager.getInstance().getTheme().getLocIcon().offline;
        if (!TextUtils.isEmpty(grayUrl)) {
            Glide.with(context)
                    .load(grayUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (resource != null) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                if (bitmapDrawable.getBitmap() != null) {
                                    if (MapSettings.getInstance(context).getMapType() != 1) {
                                        baiduGrayIcon = BitmapDescriptorFactory.fromBitmap(bitmapDrawable.getBitmap());
                                    } else {
                                        amapGrayIcon = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapDrawable.getBitmap());
                                    }
                                }
                            }
                        }
                    });
        }

        // The expired image replaces the purple descriptor used for status 2.
        String purpleUrl = ThemeManager.getInstance().getTheme().getLocIcon().expired;
        if (!TextUtils.isEmpty(purpleUrl)) {
            Glide.with(context)
                    .load(purpleUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (resource != null) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                if (bitmapDrawable.getBitmap() != null) {
                                    if (MapSettings.getInstance(context).getMapType() != 1) {
                                        baiduPurpleIcon = BitmapDescriptorFactory.fromBitmap(bitmapDrawable.getBitmap());
                                    } else {
                                        amapPurpleIcon = com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapDrawable.getBitmap());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * A descriptor counts as usable only if it exists and holds a bitmap that has not been
     * recycled. Failing any of the three checks triggers a reload in deliverIconByState.
     */
    private boolean isAmapIconUsable(com.amap.api.maps.model.BitmapDescriptor descriptor) {
        return descriptor != null
                && descriptor.getBitmap() != null
                && !descriptor.getBitmap().isRecycled();
    }

    /**
     * Applies the same three checks to Baidu descriptors.
     */
    private boolean isBaiduIconUsable(BitmapDescriptor descriptor) {
        return descriptor != null
                && descriptor.getBitmap() != null
                && !descriptor.getBitmap().isRecycled();
    }
}
