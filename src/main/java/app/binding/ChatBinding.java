/*
 * Inflates or wraps the chat screen layout and returns one object holding typed references to its
 * message list, keyboard-closing view, loan name frame and text, message input and send button.
 * Both inflate methods end in bind, which looks the six views up below the root in a fixed order
 * and builds an instance only when every one is present. The first absent view stops the search,
 * and a NullPointerException names its resource. The root must be a LinearLayout, because bind
 * casts it once all lookups have succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import io.pridevia.lionecapital.R;
import io.pridevia.pridevia.presentation.views.CloseKeyboardView;

public final class ChatBinding {
    @NonNull
    public final RecyclerView chatRecyclerView;

    @NonNull
    public final CloseKeyboardView closeKeyboardView;

    @NonNull
    public final FrameLayout loanNameLayout;

    @NonNull
    public final TextView loanNameTextView;

    @NonNull
    public final AppCompatEditText newMessageEditText;

    @NonNull
    public final AppCompatButton sendButton;

    /**
     * This is the same object that was handed to bind, and getRootView returns it unchanged.
     */
    private final LinearLayout rootView;

    private ChatBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView chatRecyclerView,
            @NonNull CloseKeyboardView closeKeyboardView, @NonNull FrameLayout loanNameLayout,
            @NonNull TextView loanNameTextView, @NonNull AppCompatEditText newMessageEditText,
            @NonNull AppCompatButton sendButton) {
        this.rootView = rootView;
        this.chatRecyclerView = chatRecyclerView;
        this.closeKeyboardView = closeKeyboardView;
        this.loanNameLayout = loanNameLayout;
        this.loanNameTextView = loanNameTextView;
        this.newMessageEditText = newMessageEditText;
        this.sendButton = sendButton;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ChatBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root gets no layout params from a container, and
        // the caller decides where to place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params here.
        // Attaching happens through addView below, which needs a non-null parent whenever
        // attachToParent is true, or that call throws.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message
        int id;
        missingId: {
            id = R.id.chatRecyclerView;
            // findChildViewById searches the tree below rootView, so the root's own id is never
            // matched. The generic result is cast to RecyclerView at the assignment.
            RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, R.id.chatRecyclerView);
            if (chatRecyclerView != null) {
                id = R.id.closeKeyboardView;
                CloseKeyboardView closeKeyboardView = ViewBindings.findChildViewById(rootView, R.id.closeKeyboardView);
                if (closeKeyboardView != null) {
                    id = R.id.loanNameLayout;
                    FrameLayout loanNameLayout = ViewBindings.findChildViewById(rootView, R.id.loanNameLayout);
                    if (loanNameLayout != null) {
                        id = R.id.loanNameTextView;
                        TextView loanNameTextView = ViewBindings.findChildViewById(rootView, R.id.loanNameTextView);
                        if (loanNameTextView != null) {
                            id = R.id.newMessageEditText;
                            AppCompatEditText newMessageEditText = ViewBindings.findChildViewById(rootView, R.id.newMessageEditText);
                            if (newMessageEditText != null) {
                                id = R.id.sendButton;
                                AppCompatButton sendButton = ViewBindings.findChildViewById(rootView, R.id.sendButton);
                                if (sendButton != null) {
                                    // This line is reached only when all six lookups succeed. The
                                    // cast throws ClassCastException if the layout's root is not a
                                    // LinearLayout.
                                    return new ChatBinding((LinearLayout) rootView, chatRecyclerView, closeKeyboardView, loanNameLayout, loanNameTextView, newMessageEditText, sendButton);
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only after a lookup returned null, because success returns above,
            // and id still holds the ID of that first missing view. Example: if chatRecyclerView
            // and closeKeyboardView are found but loanNameLayout is not, id is R.id.loanNameLayout
            // here and the later views are never searched.
            break missingId;
        }
        // getResourceName gives the full name in package:type/entry form, so the message names the
        // exact view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
