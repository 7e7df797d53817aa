package ob.invite.card.invitationengagement.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ob.invite.card.invitationengagement.R;

/**
 * Shows the privacy policy text; the back button closes it.
 */
public class EngagementCard_PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.engagementcard_privacypolicy);
        // Back only finishes this activity, returning to whatever screen started it.
        findViewById(R.id.imageButton_back).setOnClickListener(view -> finish());
    }
}
