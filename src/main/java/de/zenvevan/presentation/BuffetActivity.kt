package de.zenvevan.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import de.zenvevan.R
import de.zenvevan.presentation.fragments.BuffetIntroductionFragment

/**
 * The buffet voting of the voting given: its introduction, then the pairs, the finished screen
 * and the statistics, each in the place of the one before.
 */
class BuffetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.buffet_content })
        if (savedInstanceState == null) {
            val votingConfigId = intent.getStringExtra(EXTRA_VOTING_CONFIG_ID) ?: ""
            supportFragmentManager.beginTransaction()
                .add(R.id.buffet_content, BuffetIntroductionFragment.newInstance(votingConfigId))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_VOTING_CONFIG_ID = "extra.voting.config.id"

        @JvmStatic
        fun launch(activity: Activity, votingConfigId: String) {
            activity.startActivity(Intent(activity, BuffetActivity::class.java).putExtra(EXTRA_VOTING_CONFIG_ID, votingConfigId))
        }
    }
}
