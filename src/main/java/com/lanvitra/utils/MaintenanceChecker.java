/*
 * A single process-wide instance sends the maintenance-status request asynchronously with Retrofit
 * and posts the outcome to the main thread, where it goes to the listener set most recently. Call
 * setListener before checkMaintenance. The listener is read only when the result arrives, so
 * replacing or clearing it in the meantime redirects or drops that result.
 */
package com.lanvitra.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvitra.models.MaintenanceResponse;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.net.api.Security;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server whether the service is under maintenance and tells the listener on the main
 * thread.
 */
public class MaintenanceChecker {

    public interface MaintenanceListener {
        void onMaintenanceStatusReceived(boolean isMaintenance);

        void onError();
    }

    /**
     * Created lazily under the class lock in getInstance; the context argument is not used.
     */
    private static MaintenanceChecker instance;
    private MaintenanceListener listener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread
     * Retrofit calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MaintenanceChecker() {
    }

    public static synchronized MaintenanceChecker getInstance(Context context) {
        if (instance == null) {
            instance = new MaintenanceChecker();
        }
        return instance;
    }

    /**
     * A single slot: a new listener replaces the old one for every pending check, and null
     * silences them.
     */
    public void setListener(MaintenanceListener listener) {
        this.listener = listener;
    }

    public void checkMaintenance() {
        ApiFactory.getInstance().getApiService(Security.class).getMaintenanceStatus()
                .enqueue(new Callback<MaintenanceResponse>() {
                    @Override
                    public void onResponse(Call<MaintenanceResponse> call, Response<MaintenanceResponse> response) {
                        mainHandler.post(() -> {
                            if (listener == null) {
                                return;
                            }
                            MaintenanceResponse body = response.body();
                            // A non-2xx code or an empty body counts as an error, not as "no
                            // maintenance".
                            if (!response.isSuccessful() || body == null) {
                                listener.onError();
                            } else {
                                // A body without a maintenance section reports false, meaning no
                                // maintenance.
                                listener.onMaintenanceStatusReceived(body.getMaintenance() != null
                                        && body.getMaintenance().isEnabled());
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<MaintenanceResponse> call, Throwable t) {
                        // Network failures reach the listener only as onError; the Throwable is
                        // not passed on.
                        mainHandler.post(() -> {
                            if (listener != null) {
                                listener.onError();
                            }
                        });
                    }
                });
    }
}
