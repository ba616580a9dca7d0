/*
 * Pairs an ApiKey with an o5.l_2<Boolean> listener and exposes both through read-only getters.
 */
package api.internal.tasks;

final class ApiRegistration {

    private ApiKey<?> key;
    private o5.l_2<Boolean> listener;

    public final ApiKey<?> getKey() { return this.key; }

    public final o5.l_2<Boolean> getListener() { return this.listener; }

}
