/*
 * Runs a multi-step loan pricing flow inside one fragment. A tab row covers steps 0 to 5, and step
 * 6 is the products step; each step is shown by swapping a cached child fragment into the content
 * container. onCreate reads the loan from the arguments, onCreateView inflates the binding and
 * picks a default person, and onStart builds the person spinner and opens on step 6 with the tabs
 * hidden. Each getNextButtonText call advances the step and returns the button label, and tab taps
 * jump straight to a step. Static listeners set by other screens receive tab visibility,
 * next-button and refresh calls, so they must be registered before these paths run.
 */
package app.form2;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.ui.adapters.PairSpinnerAdapter;

import app.base.BaseFragment;

import app.user.User2;

import app.milestone.Milestone;

import app.milestone.Task;

import app.models.Loan;

import app.loan2.LoanModeManager;

import app.session.AuthSession;

import app.binding.LoanPricingBinding;

import io.pridevia.lionecapital.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rennero.LabelProvider;

import rennero.LoanTabsFragment;

public class PricingFragment
        extends BaseFragment
        implements TabLayout.OnTabSelectedListener, LabelProvider, LoanTabsFragment.MissingListener {

    /**
     * Created in onCreateView; initViews, setTabsShown and the step methods all dereference it, so
     * none of them may run before the view exists.
     */
    private LoanPricingBinding binding;
    /**
     * The three listeners are static, so one registration serves every instance and a later
     * registration replaces an earlier one; each is called without a null check, so it must be set
     * before the path that uses it runs.
     */
    static MilestoneListener visibilityListener;
    static NextListener nextListener;
    static ChecklistListener refreshListener;

    private Loan renneRo = null;
    /**
     * Rebuilt by loadPeople on each start; its order is also the spinner's order, so a spinner
     * position indexes straight into it.
     */
    private ArrayList<User2> people;
    private User2 currentPerson;
    /**
     * Reset to null whenever the spinner picks a person with a different user id.
     */
    private List<String> selectedNames;
    boolean tabsShown = false;

    /**
     * Current flow position: 0 to 5 match tab positions, and 6 is the products step, shown with
     * the tabs hidden.
     */
    private int step = 0;
    /**
     * Child fragments cached by key, so a revisited step reuses the same instance; steps 1 and 2
     * share the "Loan" entry, and steps 3 to 5 share the "Property" entry.
     */
    private Map<String, Fragment> fragments = new HashMap<>();

    public static void setNextListener(NextListener nextListener) {
        PricingFragment.nextListener = nextListener;
    }

    public interface NextListener {

        void setNextEnabled(Boolean enable);
    }

    @Override
    public void onMissingToggled(Boolean nextEnabled) {

        // Passes the missing-data toggle from LoanTabsFragment on to the next-button listener
        // unchanged.
        nextListener.setNextEnabled(nextEnabled);
    }

    public static void setVisibilityListener(MilestoneListener visibilityListener) {
        PricingFragment.visibilityListener = visibilityListener;
    }

    public static void setRefreshListener(ChecklistListener refreshListener) {
        PricingFragment.refreshListener = refreshListener;
    }

    /** LoanTabsFragment's name for setVisibilityListener. */
    public static void registerMilestoneListener(MilestoneListener listener) {
        setVisibilityListener(listener);
    }

    /** LoanTabsFragment's name for setRefreshListener. */
    public static void registerChecklistListener(ChecklistListener listener) {
        setRefreshListener(listener);
    }

    /**
     * A step of the flow whose views cache values; each step registers itself once its view
     * exists (PropertyTypeFragment through instance, the others through bindClearable or
     * attachToPricing).
     */
    public interface ClearableListener {
        void clearViewCache();
    }

    /**
     * Unlike the list below, onDestroy does not clear this static slot.
     */
    public static ClearableListener instance;
    /**
     * Static and shared by every instance; onDestroy empties it.
     */
    private static final List<ClearableListener> clearables = new ArrayList<>();

    public static void bindClearable(ClearableListener listener) {
        // The contains check keeps a listener that registers again from being listed twice.
        if (!clearables.contains(listener)) {
            clearables.add(listener);
        }
    }

    public static void attachToPricing(ClearableListener listener) {
        bindClearable(listener);
    }

    /**
     * Advances the flow one step and returns the button label. Steps 0 to 4 move to the next tab
     * and select it in the tab row. Step 5 hides the tabs and enters step 6 with the
     * price_loan_products label. Step 6 shows the tabs, returns to tab 0 and wraps to step 0.
     * Example: at step 3 the call sets step 4, selects tab 4 and returns the next label.
     * showStepFragment runs last, so the content matches the new step.
     */
    @Override
    public String getNextButtonText() {
        String retVal = "";
        switch (step) {
            case 0: {
                step = 1;
                binding.tabFolderOptions.selectTab(binding.tabFolderOptions.getTabAt(1));
                retVal = getResources().getString(R.string.next);
                break;
            }
            case 1: {
                step = 2;
                binding.tabFolderOptions.selectTab(binding.tabFolderOptions.getTabAt(2));
                retVal = getResources().getString(R.string.next);
                break;
            }
            case 2: {
                step = 3;
                binding.tabFolderOptions.selectTab(binding.tabFolderOptions.getTabAt(3));
                retVal = getResources().getString(R.string.next);
                break;
            }
            case 3: {
                step = 4;
                binding.tabFolderOptions.selectTab(binding.tabFolderOptions.getTabAt(4));
                retVal = getResources().getString(R.string.next);
                break;
            }
            case 4: {
                step = 5;
                binding.tabFolderOptions.selectTab(binding.tabFolderOptions.getTabAt(5));
                retVal = getResources().getString(R.string.next);
                break;
            }
            case 5: {
                setTabsShown(false);
                step = 6;
                retVal = getResources().getString(R.string.price_loan_products);
                break;
            }
            case 6: {
                setTabsShown(true);
                resetToFirstTab();
                // Set after resetToFirstTab, so the showStepFragment call at the end shows the
                // step 0 fragment whatever step the reset left behind.
                step = 0;
                retVal = getResources().getString(R.string.next);
                break;
            }
        }
        showStepFragment();
        return retVal;
    }

    /**
     * Hides the tabs, reloads people and turns each person into a pair of full name and canIssue
     * flag for the spinner adapter. blockingGet runs this mapping synchronously on the calling
     * thread because no scheduler is given.
     */
    private void initViews() {

        setTabsShown(false);

        loadPeople();

        PricingFragment fragment = this;
        List<Pair> items = io.reactivex.Flowable.fromIterable(people)
                .map(fragment::toSpinnerItem)
                .toList().blockingGet();

        PairSpinnerAdapter adapter = new PairSpinnerAdapter(getContext(), R.layout.spinner_item_single_line,
                (List) items);
        adapter.setDropDownViewResource(R.layout.spinner_item_single_line);
        binding.borrowerSpinner.setAdapter(adapter);

        binding.borrowerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                User2 newCandidate = people.get(position);
                // Only a different user id counts as a change, so reselecting the same person
                // keeps selectedNames. people.get(position) relies on the adapter items having
                // been built from people in the same order.
                if (currentPerson == null || !currentPerson.getUserId().equals(newCandidate.getUserId())) {
                    setCurrentPerson(people.get(position));
                    selectedNames = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // If the spinner reports this selection, the id check in onItemSelected finds the same
        // person and leaves state unchanged.
        selectPerson(currentPerson);

        // The flow opens on the products step. The tab listener is registered only in
        // resetToFirstTab, which runs on the first Next press at step 6.
        step = 6;
        showStepFragment();


    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tap jumps straight to the tab's step, and Next is disabled on every tab change until a
        // later setNextEnabled call, such as the one in onMissingToggled, turns it back on.
        step = tab.getPosition();
        showStepFragment();
        nextListener.setNextEnabled(false);

    }

    /**
     * Looks up the step's child fragment in the cache, creates and stores it on first use, and
     * replaces the content container with it. A step outside 0 to 6 selects nothing and skips the
     * transaction. Every step except 6 also calls refresh on the checklist listener, so that
     * listener must be registered before any tab step is shown.
     */
    private void showStepFragment() {

        Fragment selected = null;


        switch (step) {
            case 0: {

                selected = fragments.get("Applicant");

                if (selected == null) {
                    selected = PersonalInfoFragment.Companion.createInstance();
                    fragments.put("Applicant", selected);
                }
                break;
            }
            case 1: {

                selected = fragments.get("Loan");

                if (selected == null) {
                    selected = PropertyTypeFragment.Companion.createInstance();
                    fragments.put("Loan", selected);
                }

                break;
            }
            case 2: {
                selected = fragments.get("Loan");

                if (selected == null) {
                    selected = PropertyTypeFragment.Companion.createInstance();
                    fragments.put("Loan", selected);
                }

               break;

            }
            case 3: {
                selected = fragments.get("Property");

                if (selected == null) {
                    selected = LoanDetailsFragment.Companion.newInstance();
                    fragments.put("Property", selected);
                }

               break;

            }
            case 4: {
                selected = fragments.get("Property");

                if (selected == null) {
                    selected = LoanDetailsFragment.Companion.newInstance();
                    fragments.put("Property", selected);
                }

               break;

            }
            case 5: {

                selected = fragments.get("Property");

                if (selected == null) {
                    selected = LoanDetailsFragment.Companion.newInstance();
                    fragments.put("Property", selected);
                }

                break;
            }

            case 6: {

                selected = fragments.get("Register");

                if (selected == null) {
                    selected = ProductsFragment.Companion.newInstance();
                    fragments.put("Register", selected);
                }

                break;
            }
            default: {

                break;
            }

        }
        if (selected != null)
            getChildFragmentManager().beginTransaction().replace(R.id.content, selected).commit();

        if (step != 6) {
            refreshListener.refresh();
        }
    }

    /**
     * Registers this fragment for tab callbacks and then selects tab 0; from here on, both taps
     * and the selectTab calls in getNextButtonText reach onTabSelected.
     */
    private void resetToFirstTab() {
        binding.tabFolderOptions.addOnTabSelectedListener(this);

        binding.tabFolderOptions.selectTab(binding.tabFolderOptions.getTabAt(0));

        showStepFragment();
    }

    /**
     * Linear scan by user id, used by loadPeople to skip members already kept.
     */
    private boolean containsPersonId(String userId) {
        for (User2 person : people) {
            if (person.getUserId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a fresh list on each call. A member is kept when no earlier kept person has the same
     * user id and the member is either a borrower or passes canAccess. Loan officers are then
     * appended when they pass canAccess. Example: two member entries with id u1 and the borrower
     * role yield one entry.
     */
    private void loadPeople() {
        people = new ArrayList<>();
        for (User2 person : renneRo.getMembers()) {
            if (!containsPersonId(person.getUserId())) {
                if ((person.getRole() == User2.UserRole.BORROWER) || canAccess(person)) {
                    people.add(person);
                }
            }
        }
        for (User2 loanOfficer : renneRo.getLoanOfficers()) {
            if (canAccess(loanOfficer)) {
                people.add(loanOfficer);
            }
        }
    }

    /**
     * True when any milestone reports ISSUE as this person's alert state; a loan with null
     * milestones gives false. The result becomes the boolean half of each spinner pair.
     */
    boolean canIssue(User2 person) {
        List<Milestone> milestones = renneRo.getMilestones();
        if (milestones != null) {
            for (Milestone milestone : milestones) {
                if (milestone.getUserAlertState(person) == Task.TaskStatus.ISSUE) return true;
            }
        }
        return false;
    }

    /**
     * True when the user's id equals the responsible user name of some task. In lender mode draft
     * tasks count too; in other modes only non-draft tasks do. Example: a user whose only task is
     * a draft passes in lender mode and fails in borrower mode. A null id or null milestones gives
     * false.
     */
    private boolean canAccess(User2 user2) {
        String userId = user2.getUserId();
        List<Milestone> milestones = renneRo.getMilestones();
        if (userId != null && milestones != null) {
            for (Milestone milestone : milestones) {
                for (Task task : milestone.getTasks()) {
                    if (userId.equals(task.getResponsibleUserName()) &&
                            (LoanModeManager.isLender() || !task.isDraft())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Declared to throw Exception so it fits the RxJava map function used in initViews.
     */
    private Pair toSpinnerItem(User2 person) throws Exception {
        return new Pair<>(person.getFullName(), canIssue(person));
    }

    /**
     * indexOf matches by equals, so a person who is not in people gives index -1.
     */
    private void selectPerson(User2 person) {
        int index = people.indexOf(person);
        binding.borrowerSpinner.setSelection(index);
        setCurrentPerson(person);
    }

    private void setCurrentPerson(User2 person) {
        currentPerson = person;
        if (!canIssue(currentPerson)) {
            for (User2 p : people) {
                if (!p.equals(person)) {
                    if (canIssue(p)) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * The loan is stored as a parcelable under "loan_folder", which onCreate reads back.
     */
    public static PricingFragment newInstance(Loan renneRo) {
        PricingFragment fragment = new PricingFragment();
        Bundle args = new Bundle();
        args.putParcelable("loan_folder", renneRo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs for each attached child fragment, and each run registers this fragment again with
     * LoanTabsFragment as label provider and missing listener.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {

        LoanTabsFragment.COMPANION.registerLabelProvider(this);
        LoanTabsFragment.COMPANION.registerMissingListener(this);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden tab row takes no space; the visibility listener
     * receives the same flag.
     */
    public void setTabsShown(boolean shown) {
        tabsShown = shown;
        binding.tabFolderOptions.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            visibilityListener.setTabsVisible(true);
        } else {
            visibilityListener.setTabsVisible(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read only while renneRo is still unset.
        if (renneRo == null && getArguments() != null) {
            renneRo = getArguments().getParcelable("loan_folder");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent container, and replaced each time the view is created.
        binding = LoanPricingBinding.inflate(LayoutInflater.from(getContext()));

        // currentPerson is a field, so it survives view recreation and the default is chosen only
        // the first time. In borrower mode the signed-in user is used. In the other modes the
        // signed-in user is used when canAccess holds; otherwise the first loan member is used, or
        // the loan owner when there are no members.
        if (currentPerson == null) {
            User2 authUser = AuthSession.getAuthorizedUser();
            switch (LoanModeManager.currentMode()) {
                case MODE_BORROWER:
                    currentPerson = authUser;
                    break;
                case MODE_LENDER:
                case MODE_THIRD_PARTY_AGENT:
                case MODE_REAL_ESTATE_AGENT:
                case MODE_UNDEFINED:
                    if (canAccess(authUser)) {
                        currentPerson = authUser;
                    } else {
                        List<User2> members = renneRo.getMembers();
                        if (members != null && !members.isEmpty()) {
                            currentPerson = members.get(0);
                        } else {
                            currentPerson = renneRo.getOwner();
                        }
                    }
                    break;
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared static list, which drops every registered clearable, including those
        // registered through other instances.
        clearables.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needs binding from onCreateView and renneRo from onCreate. People and the spinner are
        // rebuilt on every start.
        initViews();
    }
}
