package app.schedulers;

import rx.schedulers.b_2;
import rx.schedulers.d_2;
import rx.schedulers.e_2;
import rx.schedulers.m_2;
import rx.schedulers.n_2;

import la.r_2;

import java.util.concurrent.Callable;

/**
 * Holds shared r_2 instances, created once in the static initializer.
 */
public final class SchedulerProvider {

    static final r_2 ioScheduler;

    static final r_2 mainThreadScheduler;

    static final r_2 computationScheduler;

    static final r_2 trampolineScheduler;

    static final r_2 singleScheduler;

    static {
        // Each holder class is initialized on the first access to its field, as the JVM does for
        // classes. Its instance is therefore built no earlier than the first call() of the
        // supplier that reads it.
        mainThreadScheduler = fb.a_2.h(new MainThreadSupplier());
        ioScheduler = fb.a_2.e(new IoSupplier());
        computationScheduler = fb.a_2.f(new ComputationSupplier());
        // Taken directly from n_2, with no supplier or holder.
        trampolineScheduler = n_2.e();
        singleScheduler = fb.a_2.g(new SingleSupplier());
    }

    /**
     * Returns whatever fb.a_2.q yields for ioScheduler, which callers should not assume is the
     * field itself.
     */
    public static r_2 getIoScheduler() {
        return fb.a_2.q(ioScheduler);
    }

    public static r_2 getComputationScheduler() {
        return fb.a_2.s(computationScheduler);
    }

    static final class MainThreadSupplier implements Callable<r_2> {
        @Override
        public r_2 call() throws Exception {
            return MainThreadHolder.scheduler;
        }
    }

    static final class MainThreadHolder {
        static final r_2 scheduler;

        static {
            scheduler = new m_2();
        }
    }

    static final class SingleSupplier implements Callable<r_2> {
        @Override
        public r_2 call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static final class SingleHolder {
        static final r_2 scheduler;

        static {
            scheduler = new e_2();
        }
    }

    /**
     * This supplier backs computationScheduler and reads TrampolineHolder, whose instance comes
     * from d_2.
     */
    static final class ComputationSupplier implements Callable<r_2> {
        @Override
        public r_2 call() throws Exception {
            return TrampolineHolder.scheduler;
        }
    }

    static final class TrampolineHolder {
        static final r_2 scheduler;

        static {
            scheduler = new d_2();
        }
    }

    static final class IoSupplier implements Callable<r_2> {
        @Override
        public r_2 call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class IoHolder {
        static final r_2 scheduler;

        static {
            scheduler = new b_2();
        }
    }

}
