/*
 * Wraps the activity from which ShareImageTargetJob starts its image share intent.
 */
package app.share.image

import android.app.Activity

class ShareImageTarget(val activity: Activity)
