package app.milestone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The file checklist of a document task: how many files the task asks for (totalCount), how many
 * were uploaded and still wait for review, approved or disapproved, and over how many accounts.
 * The server's flat task form names them filesNeeded, filesLinked and accountsLinked.
 */
public class ChecklistProgress implements Parcelable {

    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("uploadedCount")
    private int uploadedCount;

    @SerializedName("approvedCount")
    private int approvedCount;

    @SerializedName("disapprovedCount")
    private int disapprovedCount;

    @SerializedName("accountCount")
    private int accountCount;

    @SerializedName("priority")
    private int priority;

    @SerializedName("text")
    private String text;

    public ChecklistProgress() {
    }

    protected ChecklistProgress(Parcel in) {
        totalCount = in.readInt();
        uploadedCount = in.readInt();
        approvedCount = in.readInt();
        disapprovedCount = in.readInt();
        accountCount = in.readInt();
        priority = in.readInt();
        text = in.readString();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The files asked for, as the task form's document-count slider sets it.
     */
    public int getCurrentValue() {
        return totalCount;
    }

    public void setCurrentValue(int currentValue) {
        this.totalCount = currentValue;
    }

    public void setFilesNeeded(int filesNeeded) {
        this.totalCount = filesNeeded;
    }

    public int getUploadedCount() {
        return uploadedCount;
    }

    public void setUploadedCount(int uploadedCount) {
        this.uploadedCount = uploadedCount;
    }

    public void setFilesLinked(int filesLinked) {
        this.uploadedCount = filesLinked;
    }

    public int getApprovedCount() {
        return approvedCount;
    }

    public void setApprovedCount(int approvedCount) {
        this.approvedCount = approvedCount;
    }

    public int getCompletedCount() {
        return approvedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.approvedCount = completedCount;
    }

    public int getDisapprovedCount() {
        return disapprovedCount;
    }

    public void setDisapprovedCount(int disapprovedCount) {
        this.disapprovedCount = disapprovedCount;
    }

    public int getAccountCount() {
        return accountCount;
    }

    public void setAccountCount(int accountCount) {
        this.accountCount = accountCount;
    }

    public void setAccountsLinked(int accountsLinked) {
        this.accountCount = accountsLinked;
    }

    /**
     * Files uploaded and waiting for the lender's decision: the count on the task row's badge.
     */
    public int getCount() {
        return uploadedCount;
    }

    public int getUploadedFiles() {
        return uploadedCount;
    }

    /**
     * Files the lender has decided on, approved or not.
     */
    public int getReviewedFiles() {
        return approvedCount + disapprovedCount;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Every file asked for is approved; a checklist that asks for none is never complete.
     */
    public boolean isComplete() {
        return totalCount > 0 && approvedCount >= totalCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        dest.writeInt(uploadedCount);
        dest.writeInt(approvedCount);
        dest.writeInt(disapprovedCount);
        dest.writeInt(accountCount);
        dest.writeInt(priority);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChecklistProgress> CREATOR = new Creator<ChecklistProgress>() {
        @Override
        public ChecklistProgress createFromParcel(Parcel in) {
            return new ChecklistProgress(in);
        }

        @Override
        public ChecklistProgress[] newArray(int size) {
            return new ChecklistProgress[size];
        }
    };
}
