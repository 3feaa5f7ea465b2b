/*
 * Static int fields map the names EmptyListBinding and CardListBinding use to the app's generated
 * view ids, whose resource names differ from these field names.
 */
package layoutres;

/**
 * View ids of the list layouts bound by EmptyListBinding and CardListBinding.
 */
public final class LayoutIds {
    public static int emptyListEmptyView = com.dorsanor.btfirewall.trial.R.id.empty_view_available_plans;
    public static int emptyListRecyclerView = com.dorsanor.btfirewall.trial.R.id.recycler_view_available_plans;
    public static int emptyListTitle = com.dorsanor.btfirewall.trial.R.id.empty_list_title;
    public static int cardListRecyclerView = com.dorsanor.btfirewall.trial.R.id.recycler_view_benefits;
    public static int cardListFirstText = com.dorsanor.btfirewall.trial.R.id.title;
    public static int cardListSecondText = com.dorsanor.btfirewall.trial.R.id.card_list_subtitle;
}
