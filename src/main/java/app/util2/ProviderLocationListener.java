/*
 * Location listener whose providerType picks which shared CommonUtils field it updates. Type 0
 * formats with formatDistrictAddress into detailAddress, and any other type formats with
 * formatCityAddress into address. Each callback keeps the formatted text in lastLocationText but
 * copies it to the shared field only when it is non-empty, so a null or empty result leaves the
 * previous address in place. Disabling the provider runs the same formatters with a null location,
 * and the enable and status callbacks do nothing.
 */
package app.util2;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class ProviderLocationListener implements LocationListener {
    public final int providerType;
    /**
     * Holds the latest formatter result even when it is null or empty, unlike the shared
     * CommonUtils fields.
     */
    public String lastLocationText;

    public ProviderLocationListener(int type) {
        providerType = type;
    }

    @Override
    public void onLocationChanged(final Location location) {
        switch (providerType) {
            case 0:
                lastLocationText = CommonUtils.formatDistrictAddress(location);
                if (lastLocationText != null && lastLocationText.length() != 0) {
                    CommonUtils.detailAddress = lastLocationText;
                }
                break;
            default:
                lastLocationText = CommonUtils.formatCityAddress(location);
                if (lastLocationText != null && lastLocationText.length() != 0) {
                    CommonUtils.address = lastLocationText;
                }
                break;
        }
    }

    @Override
    public void onProviderDisabled(final String provider) {
        switch (providerType) {
            case 0:
                lastLocationText = CommonUtils.formatDistrictAddress(null);
                if (lastLocationText != null && lastLocationText.length() != 0) {
                    CommonUtils.detailAddress = lastLocationText;
                }
                break;
            default:
                lastLocationText = CommonUtils.formatCityAddress(null);
                if (lastLocationText != null && lastLocationText.length() != 0) {
                    CommonUtils.address = lastLocationText;
                }
                break;
        }
    }

    @Override
    public void onProviderEnabled(final String provider) {
    }

    private void logProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }

    private void logStatusUpdate(String provider, int status, Bundle extras) {
    }

    private void logStatusRecord(String msg, int status, Bundle extras) {
    }

    private void logProviderDisabled(String provider) {
    }
}
