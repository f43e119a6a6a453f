package com.cytatix.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cytatix.base.App;

import java.util.List;
import java.util.Locale;

/**
 * 定位：LocationManager 取位置，Geocoder 转为省市区
 */
public class Locate {
	private static LocationManager manager;
	private static LocationListener listener;

	public interface LoadMsgAction {
		void loadLBSView(String province, String city, String district, String citycode,
				String adcode, String lat, String lon);
	}

	/**
	 * 取不到位置时以空省份回调
	 */
	public static void getLocate(final Context context, final LoadMsgAction action) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (last == null) {
				last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (last != null) {
				geocode(context, last, action);
				return;
			}
			if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				listener = new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						stopListener();
						geocode(context, location, action);
					}

					@Override
					public void onStatusChanged(String provider, int status, Bundle extras) {
					}

					@Override
					public void onProviderEnabled(String provider) {
					}

					@Override
					public void onProviderDisabled(String provider) {
					}
				};
				manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener, Looper.getMainLooper());
				return;
			}
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
		action.loadLBSView(null, null, null, null, null, null, null);
	}

	private static void geocode(final Context context, final Location location, final LoadMsgAction action) {
		new Thread() {
			@Override
			public void run() {
				Address address = null;
				try {
					List<Address> list = new Geocoder(context, Locale.CHINA)
							.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (list != null && !list.isEmpty()) {
						address = list.get(0);
					}
				} catch (Exception e) {
					MLog.printStackTrace(e);
				}
				final Address a = address;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						String lat = String.valueOf(location.getLatitude());
						String lon = String.valueOf(location.getLongitude());
						if (a == null) {
							action.loadLBSView(null, null, null, null, null, lat, lon);
						} else {
							action.loadLBSView(a.getAdminArea(), a.getLocality(), a.getSubLocality(), null, null,
									lat, lon);
						}
					}
				});
			}
		}.start();
	}

	public static void saveCity(String city) {
		PreferenceNoClearUtils.saveStringPreference("city", city, App.getInstance());
	}

	public static void stopListener() {
		if (manager != null && listener != null) {
			manager.removeUpdates(listener);
			listener = null;
		}
	}
}
