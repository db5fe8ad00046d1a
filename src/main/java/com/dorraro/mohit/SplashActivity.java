/*
 * Runs the full-screen launch screen. onCreate starts an asynchronous fetch of ad unit ids, then
 * opens MainActivity after three seconds if storage write permission is already granted, or
 * requests it and opens MainActivity only once it is granted. In onResume an erb.h callback is
 * passed to erb.a; when that callback gets a non-null player id, it saves the id in Prefs and
 * registers the device with the server, together with the Android ID. Every failure of either
 * server call shows an indefinite snackbar whose RETRY action repeats the call that failed.
 */
package com.dorraro.mohit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorraro.mohit.category.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdIdResponse;
import unnamed.BaseActivity;
import unnamed.NetworkUtils;
import unnamed.Prefs;
import unnamed.RegisterRequest;
import unnamed.RegisterResponse;
import unnamed.erb;

public class SplashActivity extends BaseActivity {

        @BindView(R.id.a_splash_rl_main_view)
        RelativeLayout mASplashRlMainView;

        /**
         * These keep their initial values unless loadAdIds gets a successful response. Because
         * they are static, they keep the server values for the rest of the process.
         */
        public static String bannerAdId = "YOUR_BANNER_AD_UNIT_ID";
        public static String interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        public static String videoAdId = "YOUR_VIDEO_AD_UNIT_ID";

        /**
         * Holds the latest player id handed to the onResume callback.
         */
        private String registrationId;

        @SuppressLint("HardwareIds")
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Window features must be requested before any content is set, so this runs ahead of
            // setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_splash);
            ButterKnife.bind(this);
            // The fetch runs asynchronously and the navigation below does not wait for it, so
            // MainActivity may open before the ad ids arrive.
            loadAdIds();
            if (hasStoragePermission()) {
                // After 3000 ms on the main thread, MainActivity opens and finish removes the
                // splash screen, so back from MainActivity does not return here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                }, 3000);

            } else {
                // With no permission, navigation happens only in onRequestPermissionsResult and
                // only if the user grants it.
                requestStoragePermission();
            }

        }

        /**
         * Each entry's key is matched against three names, and entries with any other key are
         * ignored. With duplicate keys the last one wins: entries banner_id=X and then banner_id=Y
         * leave bannerAdId as Y.
         */
        public void loadAdIds() {
            if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {

                apiService.getAdIds().enqueue(new Callback<AdIdResponse>() {
                    @Override
                    public void onResponse(Call<AdIdResponse> call, Response<AdIdResponse> response) {
                        // Retrofit returns a null body for non-2xx responses, and that case gets
                        // the generic message.
                        if (response.body() != null) {
                            if (response.body().isSuccess()) {
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    if (response.body().getData().get(i).getKey().equals("banner_id")) {
                                        bannerAdId = response.body().getData().get(i).getValue();
                                    } else if (response.body().getData().get(i).getKey().equals("interstitial_id")) {
                                        interstitialAdId = response.body().getData().get(i).getValue();
                                    } else if (response.body().getData().get(i).getKey().equals("video_id")) {
                                        videoAdId = response.body().getData().get(i).getValue();
                                    }
                                }
                            } else {
                                // Every failure in this method uses id 112, so RETRY calls
                                // loadAdIds again instead of registering the device.
                                showErrorSnackbar(112, response.body().getMessage());
                            }
                        } else {
                            showErrorSnackbar(112, getString(R.string.mgs_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<AdIdResponse> call, Throwable t) {
                        showErrorSnackbar(112, TheVideoStatusApp.getInstance().getString(R.string.error_server_message));
                    }
                });
            } else {
                showErrorSnackbar(112, getString(R.string.error_connection_title));
            }
        }

        private boolean hasStoragePermission() {
            int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return (writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED);
        }

        private void requestStoragePermission() {
            // Request code 105 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == 105) {
                // An empty result array, as when the request is cancelled, counts as a denial. A
                // denial only shows a message and leaves the user on this screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    showMessage(getString(R.string.msg_permission));
                }
            }
        }


        /**
         * A successful registration shows nothing; each failure shows a snackbar with id 111,
         * whose RETRY registers the device again.
         */
        public void registerDevice(RegisterRequest registerRequest) {
            if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {

                apiService.registerDevice(registerRequest).enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        if (response.body() != null) {
                            if (!response.body().isSuccess()) {
                                showErrorSnackbar(111, response.body().getMessage());
                            }
                        } else {
                            showErrorSnackbar(111, getString(R.string.mgs_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        showErrorSnackbar(111, TheVideoStatusApp.getInstance().getString(R.string.error_server_message));
                    }
                });
            } else {
                // Offline registration uses the connection snackbar, whose RETRY registers the
                // device again.
                showRetrySnackbar();
            }
        }

        public void showRetrySnackbar() {
            Snackbar snackbar = Snackbar
                    .make(mASplashRlMainView, R.string.error_connection_title, Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        @SuppressLint("HardwareIds")
                        public void onClick(View view) {
                            // The retried request reads the player id back from the same Prefs
                            // keys that onResume writes, and pairs it with the device's
                            // ANDROID_ID.
                            registerDevice(new RegisterRequest(Prefs.getString(getApplicationContext(),
                                    "register_id",
                                    "register_fid", ""),
                                    Settings.Secure.getString(getContentResolver(),
                                            Settings.Secure.ANDROID_ID)));
                        }
                    });

            // Sets white text for the RETRY action.
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.show();

        }

        /**
         * The id tells which call failed: RETRY fetches the ad ids again for 112 and re-registers
         * the device for 111.
         */
        public void showErrorSnackbar(int id, String errorMsg) {
            Snackbar snackbar = Snackbar
                    .make(mASplashRlMainView, errorMsg, Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        @SuppressLint("HardwareIds")
                        public void onClick(View view) {
                            // Only 112 means the ad id fetch; every other id, not just 111, falls
                            // through to registering the device.
                            if (id == 112) {
                                loadAdIds();
                                return;
                            }
                            registerDevice(new RegisterRequest(Prefs.getString(getApplicationContext(),
                                    "register_id",
                                    "register_fid", ""),
                                    Settings.Secure.getString(getContentResolver(),
                                            Settings.Secure.ANDROID_ID)));
                        }
                    });

            snackbar.setActionTextColor(Color.WHITE);
            snackbar.show();
        }

        @Override
        public void onResume() {
            super.onResume();

            // This call is made again on every resume, not only at first launch.
            erb.a(new erb.h() {
                @SuppressLint("HardwareIds")
                @Override
                public void a(String playerId, String pushToken) {
                    // A null player id is ignored. Otherwise the id is saved before registration,
                    // so the RETRY snackbars can read it back from Prefs.
                    if (playerId != null) {
                        registrationId = playerId;
                        Prefs.putString(getApplicationContext(), "register_id",
                                "register_fid", playerId);
                        // An empty player id is stored but not registered.
                        if (!registrationId.equals("") && registrationId != null)
                            registerDevice(new RegisterRequest(registrationId, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
                    }
                }
            });
        }
    }
