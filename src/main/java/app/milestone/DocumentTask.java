package app.milestone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * A task that asks the borrower for files; its state follows the file checklist.
 */
public class DocumentTask extends Task {

    @SerializedName("checklistProgress")
    private ChecklistProgress checklistProgress;

    /** The template the task was made from; its id goes out as templateId when the task is created. */
    @SerializedName("template")
    private template.TaskTemplate template;

    public DocumentTask() {
        setType(TaskType.DOCUMENT);
    }

    /**
     * Reads the Task fields, then the checklist and the template, mirroring writeToParcel.
     */
    public DocumentTask(Parcel in) {
        super(in);
        checklistProgress = in.readParcelable(ChecklistProgress.class.getClassLoader());
        template = new Gson().fromJson(in.readString(), template.TaskTemplate.class);
    }

    public template.TaskTemplate getTemplate() {
        return template;
    }

    public void setTemplate(template.TaskTemplate template) {
        this.template = template;
    }

    public ChecklistProgress getChecklistProgress() {
        return checklistProgress;
    }

    public void setChecklistProgress(ChecklistProgress checklistProgress) {
        this.checklistProgress = checklistProgress;
    }

    /**
     * Counts one more uploaded file in the checklist, so the screen shows it before the task's
     * progress is reloaded from the server.
     */
    public void onFileUploaded() {
        if (checklistProgress != null) {
            checklistProgress.setUploadedCount(checklistProgress.getUploadedCount() + 1);
        }
    }

    public ChecklistProgress getProgress() {
        return checklistProgress;
    }

    /**
     * An error or a disapproved file is an issue; approval (by hand, automatic or of every file
     * asked for) completes the task; uploaded files wait for the lender; then the due date counts.
     */
    @Override
    public TaskStatus getStatus() {
        ChecklistProgress progress = checklistProgress;
        if (getError() != null || (progress != null && progress.getDisapprovedCount() > 0)) {
            return TaskStatus.ISSUE;
        }
        if (isManuallyApproved() || isAutomaticallyClosed() || isLocked()) {
            return TaskStatus.COMPLETE;
        }
        if (progress != null && progress.getUploadedCount() > 0) {
            return TaskStatus.LENDER_REVIEWING;
        }
        if (getDueDate() != null) {
            return TaskStatus.DUE_IN;
        }
        return TaskStatus.START;
    }

    /**
     * Locked once every file asked for is approved.
     */
    @Override
    public boolean isLocked() {
        return checklistProgress != null && checklistProgress.isComplete();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(checklistProgress, flags);
        dest.writeString(new Gson().toJson(template));
    }

    public static final Parcelable.Creator<DocumentTask> CREATOR = new Parcelable.Creator<DocumentTask>() {
        @Override
        public DocumentTask createFromParcel(Parcel source) {
            // Skips the class name that Task.writeToParcel puts first.
            source.readString();
            return new DocumentTask(source);
        }

        @Override
        public DocumentTask[] newArray(int size) {
            return new DocumentTask[size];
        }
    };
}
