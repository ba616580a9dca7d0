/*
 * Keeps one RxJava Scheduler of each kind and returns the IO and computation ones through getters
 * that run them through the RxJavaPlugins per-call hooks. In the static block, every field except
 * the trampoline one is set by giving a Callable supplier to the matching RxJavaPlugins init
 * method. Each supplier reads the static field of its own holder class, and that holder's static
 * initializer constructs the scheduler the first time the field is read.
 */
package app.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

/**
 * Holds shared Scheduler instances, created once in the static initializer.
 */
public final class SchedulerProvider {

    /**
     * Package-private; outside code reaches the IO instance only through getIoScheduler, which
     * applies the hooks.
     */
    static final Scheduler ioScheduler;

    static final Scheduler mainThreadScheduler;

    static final Scheduler computationScheduler;

    static final Scheduler trampolineScheduler;

    static final Scheduler singleScheduler;

    static {
        // Each init call lets an init hook registered in RxJavaPlugins build the scheduler from
        // the supplier. With no hook, the supplier is called at once, and a null result raises
        // NullPointerException. A hook must be installed before this class loads to have any
        // effect.
        mainThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new MainThreadSupplier());
        ioScheduler = RxJavaPlugins.initIoScheduler(new IoSupplier());
        computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
        // Taken directly from TrampolineScheduler, with no supplier or holder.
        trampolineScheduler = TrampolineScheduler.instance();
        singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleSupplier());
    }

    /**
     * Returns whatever RxJavaPlugins.onIoScheduler yields for ioScheduler, which callers should not assume is the
     * field itself.
     */
    public static Scheduler getIoScheduler() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    /**
     * Runs computationScheduler through the onComputationScheduler hook on every call, the same
     * way getIoScheduler handles the IO scheduler.
     */
    public static Scheduler getComputationScheduler() {
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    /**
     * Reading MainThreadHolder.scheduler triggers that holder's static initializer, which the JVM
     * runs once, so repeated calls return the same instance.
     */
    static final class MainThreadSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return MainThreadHolder.scheduler;
        }
    }

    static final class MainThreadHolder {
        static final Scheduler scheduler;

        static {
            scheduler = new NewThreadScheduler();
        }
    }

    static final class SingleSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static final class SingleHolder {
        static final Scheduler scheduler;

        static {
            scheduler = new SingleScheduler();
        }
    }

    /**
     * This supplier backs computationScheduler and reads TrampolineHolder, whose instance comes
     * from ComputationScheduler.
     */
    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return TrampolineHolder.scheduler;
        }
    }

    static final class TrampolineHolder {
        static final Scheduler scheduler;

        static {
            scheduler = new ComputationScheduler();
        }
    }

    static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class IoHolder {
        static final Scheduler scheduler;

        static {
            scheduler = new IoScheduler();
        }
    }

}
