package app.deeplinks

interface TaskRootAware {
    /**
     * Property counterpart of DeepLinkView.isActivityTaskRoot().
     */
    val isActivityTaskRoot: Boolean
}
