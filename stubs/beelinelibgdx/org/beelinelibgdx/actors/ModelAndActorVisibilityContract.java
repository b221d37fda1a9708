/*
 * Stand-in under stubs/: the UI library that this package names is served by no registry, so this
 * is a small replacement on libGDX, written from the game's calls.
 */
package org.beelinelibgdx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Iterator;
import java.util.List;

/**
 * Keeps one actor in the parent for each model that is to be seen.
 */
public abstract class ModelAndActorVisibilityContract<M extends VisibleModel, A extends Actor & VisibleActor<M>> {

    private final Group parent;
    private final List<M> models;
    private final List<A> actors;

    public ModelAndActorVisibilityContract(Group parent, List<M> models, List<A> actors) {
        this.parent = parent;
        this.models = models;
        this.actors = actors;
    }

    /**
     * Removes the actors whose model is gone or to be removed, creates one for each model without
     * one, then calls forEachFrame for each pair.
     */
    public void refresh() {
        for (Iterator<A> iterator = actors.iterator(); iterator.hasNext(); ) {
            A actor = iterator.next();
            if (!models.contains(actor.getModel()) || actor.getModel().shouldRemoveFromScreen()) {
                actor.remove();
                iterator.remove();
            }
        }
        for (M model : models) {
            if (!model.shouldRemoveFromScreen()) {
                A actor = actors.stream().filter(it -> it.getModel() == model).findFirst().orElse(null);
                if (actor == null) {
                    actor = createActor(model);
                    parent.addActor(actor);
                    actors.add(actor);
                }
                forEachFrame(model, actor);
            }
        }
    }

    public List<A> getVisibleActors() {
        return actors;
    }

    public abstract void forEachFrame(M model, A actor);

    public abstract A createActor(M model);
}
