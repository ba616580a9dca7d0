package template

import com.google.gson.annotations.SerializedName

/**
 * A task template of a loan folder (GET tasktemplates): its name, the loan type it is for and the
 * tasks it adds. check is the list's own selection mark, never sent by the server.
 */
class TaskTemplate {
    @SerializedName("id") var id: String = ""
    @SerializedName("name") var name: String? = null
    @SerializedName("loanType") var loanType: String? = null
    @SerializedName("tasks") var tasks: List<TemplateTask> = emptyList()
    @Transient var check: Boolean? = null

    class TemplateTask {
        @SerializedName("name") var name: String? = null
    }
}
