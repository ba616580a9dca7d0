/*
 * Turns API JSON envelopes into ApiResponse objects. A static Gson, built once with custom
 * deserializers for nested model types, does the real parsing. deserialize reads the "success"
 * flag: on success the whole object is parsed into the requested type, otherwise parseResponse
 * builds a failed response holding only error data and a message. Non-object JSON yields null.
 */
package io.pridevia.pridevia.data.models.deserializers;

import app.milestone.Task;

import app.user.User2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.joda.time.DateTime;

import logging.Logger;

import app.models.ApiError;
import app.models.Folder;
import app.models.FtConnection;
import app.models.Item;
import app.models.Message3;

import app.network.model.ApiResponse;
import app.network.model.LoginResult;

import app.form3.SurveyElement;

public class APIResponseDeserializer<T> implements JsonDeserializer<ApiResponse<T>> {

    private static final String TAG = APIResponseDeserializer.class.getSimpleName();
    /**
     * Shared by all instances and built once in the static block. It does not register this
     * deserializer, so the success path parses ApiResponse by reflection without re-entering
     * deserialize.
     */
    private static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(LoginResult.class, new LoginInfoDeserializer());
        gsonBuilder.registerTypeAdapter(User2.class, new UserDeserializer());
        gsonBuilder.registerTypeAdapter(SurveyElement.class, new ElementDeserializer());

        gsonBuilder.registerTypeAdapter(DateTime.class, new DateDeserializer());

        // Gson picks adapters by exact type, so boxed and primitive booleans each need their own
        // registration.
        gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());
        gsonBuilder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
        gsonBuilder.registerTypeAdapter(FtConnection.class, new FtConnectionDeserializer());
        gsonBuilder.registerTypeAdapter(Folder.class, new AccountDeserializer());
        gsonBuilder.registerTypeAdapter(Message3.ActionType.class, new ActionTypeDeserializer());
        gsonBuilder.registerTypeAdapter(Item.class, new LenderPositionDeserializer());
        gsonBuilder.registerTypeAdapter(Task.class, new TaskDeserializer());
        // The TypeToken gives List<Folder> its own adapter, separate from the single-Folder one
        // above.
        gsonBuilder.registerTypeAdapter(new TypeToken<List<Folder>>(){}.getType(), new AccountListDeserializer());

        gson = gsonBuilder.create();

    }

    /**
     * Example: {"success":false,"message":"x","data":{...}} yields success false, message "x" and
     * the data object parsed as ApiError.
     */
    private ApiResponse<T> parseResponse(JsonElement json){
        ApiResponse<T> response = new ApiResponse<T>();
        // Success is forced to false because this path is only taken for failed responses.
        response.setSuccess(false);
        JsonElement data = json.getAsJsonObject().get("data");
        // Data is read as error details only when it is a JSON object; a parse failure is logged
        // and the response is kept without error data.
        if(data != null && data.isJsonObject()) {
            try {
                ApiError losErrorData = gson.fromJson(data, ApiError.class);
                response.setLosErrorData(losErrorData);
            }catch(JsonSyntaxException e){
                Logger.forTag(TAG).log("Error processing error data ", e);
            }
        }

        JsonElement message = json.getAsJsonObject().get("message");
        if(message != null && message.isJsonPrimitive()) {
            try {
                // Only a JSON primitive message is read; arrays, objects and null are skipped.
                response.setMessage(message.getAsString());
            }catch(JsonSyntaxException e){
                Logger.forTag(TAG).log("Error processing error message ", e);
            }
        }
        return response;
    }

    @Override
    public ApiResponse<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if(json.isJsonObject()) {
            ApiResponse<T> response = new ApiResponse<T>();
            // If "success" is absent, the flag keeps the value ApiResponse starts with, which
            // picks the branch below.
            if(json.getAsJsonObject().has("success")) {
                response.setSuccess(json.getAsJsonObject().get("success").getAsBoolean());
            }
            // Successful responses map to the full type; failures only carry error data and message.
            return response.getSuccess() ? gson.fromJson(json, typeOfT) : parseResponse(json);
        }
        // Arrays, primitives and JSON null all produce null instead of a response.
        return null;
    }
}
