/*
 * Gives a user a round avatar, using a remote image loaded by Glide when there is an image path
 * and otherwise a drawable showing the user's initials. The initials drawable serves as both the
 * placeholder while the image loads and the error image, so an absent or failed image still leaves
 * the initials visible.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import app.repository.NetworkManager
import app.user.User2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import io.pridevia.lionecapital.R

object AvatarLoader {
    fun createAvatarDrawable(context: Context, user: User2): Drawable {
        return createInitialsDrawable(context, user.firstName, user.lastName)
    }

    fun createInitialsDrawable(context: Context, firstName: String?, lastName: String?): Drawable {
        // Holds at most two characters, the first letter of each non-empty name: Ann Lee gives AL,
        // a missing last name gives A, and two missing names give an empty string.
        val initials = StringBuilder(2)
        if (!firstName.isNullOrEmpty()) {
            initials.append(firstName[0])
        }
        if (!lastName.isNullOrEmpty()) {
            initials.append(lastName[0])
        }
        return InitialsDrawable.builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .borderColor(Color.WHITE)
                .bold()
                .endConfig()
                .build(initials.toString(), context.resources.getColor(R.color.avatar_background_color))
    }

    fun loadAvatar(user: User2, imageView: ImageView) {
        loadAvatarImage(user.avatarUrl, user.firstName, user.lastName, imageView)
    }

    fun loadAvatarImage(imageUrl: String?, firstName: String?, lastName: String?, imageView: ImageView) {
        Glide.with(imageView.context)
                .load(if (TextUtils.isEmpty(imageUrl)) null else NetworkManager.currentBaseUrl() + imageUrl)
                .apply(RequestOptions()
                        .placeholder(createInitialsDrawable(imageView.context, firstName, lastName))
                        .error(createInitialsDrawable(imageView.context, firstName, lastName))
                        .transform(CircleCrop()))
                .into(imageView)
    }
}
