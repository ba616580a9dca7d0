/*
 * Shows a list of milestones with one marked as current, along with the description of that
 * current milestone. The start method checks the list and index before launching, and logs a
 * warning instead of starting when they are out of range. onCreate reads both extras, and onStart
 * passes them to milestonesLayout and shows the chosen milestone's description.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import app.binding.ActivityMilestonesBinding
import logging.Logger
import app.milestone.Milestone
import io.pridevia.lionecapital.R
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class MilestonesActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays null until onCreate reads the extra; onStart indexes it with currentIndex and relies
     * on the range check in start.
     */
    private var milestones: List<Milestone>? = null
    private var currentIndex = 0
    private var binding: ActivityMilestonesBinding? = null

    // region lifecycle methods
    override fun onClick(v: View) {
        when (v.id) {
            R.id.actionBottomButton -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Below Android 8.0 the screen is fixed to portrait; newer versions keep the default
        // orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // lock portrait orientation below Android 8.0
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = ActivityMilestonesBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding!!.actionButton.setText(R.string.done)

        milestones = intent.getParcelableArrayListExtra("EXTRA_MILESTONES")
        // Falls back to 0 when the extra is missing.
        currentIndex = intent.getIntExtra("EXTRA_CURRENT_MILESTONE_INDEX", 0)

        binding!!.actionButton.setOnClickListener(this)
    }

    /**
     * Runs each time the activity comes to the foreground, so the layout and description are set
     * again on every return.
     */
    override fun onStart() {
        super.onStart()
        binding!!.milestonesLayout.setMilestones(milestones, currentIndex)
        binding!!.descriptionTextView.text = milestones!![currentIndex].description
    }
    // endregion

    companion object {
        private val TAG = MilestonesActivity::class.java.simpleName

        fun start(context: Context, milestones: List<Milestone>, currentIndex: Int) {
            Logger.tag(TAG).info("Start $TAG")
            val starter = Intent(context, MilestonesActivity::class.java)
            // With 3 milestones only indexes 0 to 2 pass; an empty list, -1 or 3 only logs the
            // warning below.
            if (milestones.isNotEmpty() && currentIndex >= 0 && currentIndex < milestones.size) {
                // Copied into an ArrayList so it can be stored as a parcelable list extra and read
                // back with getParcelableArrayListExtra.
                starter.putExtra("EXTRA_MILESTONES", ArrayList(milestones))
                starter.putExtra("EXTRA_CURRENT_MILESTONE_INDEX", currentIndex)
                context.startActivity(starter)
            } else {
                Logger.tag(TAG).warn("Error opening milestones description, wrong data")
            }
        }
    }
}
