// Stand-in for WorkManager's WorkTagDao (androidx.work.impl.model.WorkTagDao is served, but WorkTagDao_Impl here implements none of its queries): an empty interface.
package unnamed;

/**
 * WorkManager's WorkTagDao declares queries such as getTagsForWorkSpecId(String); this one
 * declares none.
 */
public interface WorkTagDao {
}
