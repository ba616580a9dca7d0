package template

import com.google.gson.annotations.SerializedName

/** The body of POST tasktemplates: the ids of the templates chosen for the folder. */
class TemplateRequest {
    @SerializedName("templateIds") var templateIds: List<String> = emptyList()
}
