package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base screen: an AppCompat activity that the binding and reward screens build on.
 */
public class HostActivity extends AppCompatActivity {
}
