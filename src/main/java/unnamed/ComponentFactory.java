/*
 * One process-wide factory hands out the data repositories. Algorithms, cards and preparations
 * come from those classes' own getInstance on every call, while the other five are built here on
 * first request and kept in fields; their getters are synchronized, so concurrent first calls
 * still create one each.
 */
package unnamed;

import android.content.Context;

/**
 * The app's data: one repository of each kind, made on first use.
 */
public class ComponentFactory {
    private static volatile ComponentFactory instance;

    private final Context context;
    private MkbRepository mkb;
    private InstructionsRepository instructions;
    private EquipmentsRepository equipments;
    private StatesRepository states;
    private FavoritesRepository favorites;

    private ComponentFactory(Context context) {
        // Keeps the application context, so the long-lived singleton holds no activity; the
        // context of later getInstance calls is ignored.
        this.context = context.getApplicationContext();
    }

    public static ComponentFactory getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads each creating one.
        if (instance == null) {
            synchronized (ComponentFactory.class) {
                if (instance == null) {
                    instance = new ComponentFactory(context);
                }
            }
        }
        return instance;
    }

    public AlgorithmRepository getAlgorithms() {
        return AlgorithmRepository.getInstance(context);
    }

    public CardsRepository getCards() {
        return CardsRepository.getInstance(context);
    }

    public ResourceCatalog getPreparations() {
        return ResourceCatalog.getInstance(context);
    }

    public synchronized MkbRepository getMkb() {
        if (mkb == null) {
            mkb = new MkbRepository(context);
        }
        return mkb;
    }

    public synchronized InstructionsRepository getInstructions() {
        if (instructions == null) {
            instructions = new InstructionsRepository(context);
        }
        return instructions;
    }

    public synchronized EquipmentsRepository getEquipments() {
        if (equipments == null) {
            equipments = new EquipmentsRepository(context);
        }
        return equipments;
    }

    public synchronized StatesRepository getStates() {
        if (states == null) {
            states = new StatesRepository(context);
        }
        return states;
    }

    public synchronized FavoritesRepository getFavorites() {
        if (favorites == null) {
            favorites = new FavoritesRepository(context);
        }
        return favorites;
    }
}
