package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.dorraro.mohit.TheVideoStatusApp;

/**
 * Base of the app's screens: the backend's calls, the toolbar and short messages.
 */
public class BaseActivity extends AppCompatActivity {

    protected ApiService apiService = TheVideoStatusApp.getInstance().getRetrofit().create(ApiService.class);

    public void setUpToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
