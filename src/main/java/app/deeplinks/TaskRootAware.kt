package app.deeplinks

interface TaskRootAware {
    /**
     * Same flag as DeepLinkView.isActivityTaskRoot().
     */
    fun isActivityTaskRoot(): Boolean
}
