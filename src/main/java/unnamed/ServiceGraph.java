/*
 * Dependency graph behind Hilt's entry points. It builds activity-retained and service components
 * and fills the injected fields of AlarmReceiver and OnTimeZoneChangedReceiver. The constructor
 * creates one provider per binding index, and both injection methods cast what those providers'
 * get calls return. Both component builders pass this graph into every component they build, so
 * those components reach the same provider fields.
 */
package unnamed;

import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver;
import com.cyvalor.puzzlealarmclock.api.broadcasters.OnTimeZoneChangedReceiver;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import android.app.Service;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

/**
 * Hilt retrieves entry points by casting the component, so implementing these interfaces is how it
 * reaches the builders and the receiver injection.
 */
public final class ServiceGraph implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, AlarmReceiverInjector {
   public final ApplicationContextModule appContext;
   public final ServiceHost host;
   public final ServiceGraph self = this;

   /**
    * Each of these fields holds the provider created for the index its name ends in, e.g.
    * provider5 for index 5; bindingProvider holds index 0.
    */
   public final Provider provider5;
   public final Provider provider4;
   public final Provider provider3;
   public final Provider provider8;
   public final Provider provider9;
   public final Provider provider11;
   public final Provider provider10;
   public final Provider provider7;
   public final Provider provider6;
   public final Provider provider12;
   public final Provider provider14;
   public final Provider provider15;
   public final Provider provider13;
   public final Provider provider2;
   public final Provider provider17;
   public final Provider provider19;
   public final Provider provider18;
   public final Provider provider16;
   public final Provider provider21;
   public final Provider provider22;
   public final Provider provider23;
   public final Provider provider20;
   public final Provider provider24;
   public final Provider provider1;
   public final Provider bindingProvider;
   public final Provider provider25;
   public final Provider provider26;
   public final Provider provider27;
   public final Provider provider28;
   public final Provider provider32;
   public final Provider provider33;
   public final Provider provider31;
   public final Provider provider35;
   public final Provider provider34;
   public final Provider provider37;
   public final Provider provider36;
   public final Provider provider30;
   public final Provider provider29;
   public final Provider provider38;
   public final Provider provider39;
   public final Provider provider40;
   /**
    * These three are LambdaProvider instances used as they are, not passed through
    * Helpers.provider.
    */
   public final LambdaProvider lambdaProvider41;
   public final Provider provider42;
   public final Provider provider43;
   public final Provider provider44;
   public final Provider provider46;
   public final Provider provider45;
   public final LambdaProvider lambdaProvider47;
   public final LambdaProvider lambdaProvider48;

   @Override
   public final void injectAlarmReceiver(AlarmReceiver it) {
      final AlarmReceiver receiver = it;
      final AlarmNavigator navigator = (AlarmNavigator)this.provider39.get();
      receiver.alarmInteractor = (AlarmInteractor)this.provider2.get();
      receiver.applicationInteractor = (ApplicationInteractor)this.provider34.get();
      receiver.analyticsInteractor = (AlarmAnalytics)this.provider16.get();
      receiver.alarmNotifier = (AlarmNotifier)this.provider13.get();
      receiver.crashReporter = (CrashReporter)this.provider10.get();
   }



   /**
    * Fields are filled in the listed order, each provider receiving this graph and its index, and
    * the constructor itself calls no provider's get.
    */
   public ServiceGraph(ServiceHost host,
                       ApplicationContextModule appContext) {
      this.appContext = appContext;
      this.host = host;

      provider5 = Helpers.provider(this, 5);
      provider4 = Helpers.provider(this, 4);
      provider3 = Helpers.provider(this, 3);
      provider8 = Helpers.provider(this, 8);
      provider9 = Helpers.provider(this, 9);
      provider11 = Helpers.provider(this, 11);
      provider10 = Helpers.provider(this, 10);
      provider7 = Helpers.provider(this, 7);
      provider6 = Helpers.provider(this, 6);
      provider12 = Helpers.provider(this, 12);
      provider14 = Helpers.provider(this, 14);
      provider15 = Helpers.provider(this, 15);
      provider13 = Helpers.provider(this, 13);
      provider2 = Helpers.provider(this, 2);
      provider17 = Helpers.provider(this, 17);
      provider19 = Helpers.provider(this, 19);
      provider18 = Helpers.provider(this, 18);
      provider16 = Helpers.provider(this, 16);
      provider21 = Helpers.provider(this, 21);
      provider22 = Helpers.provider(this, 22);
      provider23 = Helpers.provider(this, 23);
      provider20 = Helpers.provider(this, 20);
      provider24 = Helpers.provider(this, 24);
      provider1 = Helpers.provider(this, 1);
      LambdaProvider lambdaProvider0 = new LambdaProvider(this, 0);
      // Binding 0 is wrapped in a DoubleCheck, so the first get() builds the instance through
      // lambdaProvider0 and later calls return that same object.
      bindingProvider = DoubleCheck.provider(lambdaProvider0);
      provider25 = Helpers.provider(this, 25);
      provider26 = Helpers.provider(this, 26);
      provider27 = Helpers.provider(this, 27);
      provider28 = Helpers.provider(this, 28);
      provider32 = Helpers.provider(this, 32);
      provider33 = Helpers.provider(this, 33);
      provider31 = Helpers.provider(this, 31);
      provider35 = Helpers.provider(this, 35);
      provider34 = Helpers.provider(this, 34);
      provider37 = Helpers.provider(this, 37);
      provider36 = Helpers.provider(this, 36);
      provider30 = Helpers.provider(this, 30);
      provider29 = Helpers.provider(this, 29);
      provider38 = Helpers.provider(this, 38);
      provider39 = Helpers.provider(this, 39);
      provider40 = Helpers.provider(this, 40);
      lambdaProvider41 = new LambdaProvider(this, 41);
      provider42 = Helpers.provider(this, 42);
      provider43 = Helpers.provider(this, 43);
      provider44 = Helpers.provider(this, 44);
      provider46 = Helpers.provider(this, 46);
      provider45 = Helpers.provider(this, 45);
      lambdaProvider47 = new LambdaProvider(this, 47);
      lambdaProvider48 = new LambdaProvider(this, 48);
   }

   /**
    * Fills four fields. Three take values fetched now from providers 2, 34 and 39.
    * alarmCoordinator gets a memoizing Lazy that calls provider1 once, on its first get.
    */
   public final void injectTimeZoneReceiver(OnTimeZoneChangedReceiver it) {
      final OnTimeZoneChangedReceiver receiver = it;
      receiver.alarmInteractor = (AlarmInteractor)this.provider2.get();
      receiver.applicationInteractor = (ApplicationInteractor)this.provider34.get();
      // Receives a Lazy around provider1 rather than a value fetched here.
      receiver.alarmCoordinator = DoubleCheck.lazy(this.provider1);
      receiver.navigationInteractor = (AlarmNavigator)this.provider39.get();
   }

   @Override
   public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // The builder keeps the last holder set before build; with none set, build passes null.
      return new ActivityRetainedComponentBuilder() {
         private SavedStateHandleHolder savedStateHandleHolder;

         @Override
         public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            this.savedStateHandleHolder = holder;
            return this;
         }

         @Override
         public ActivityRetainedComponent build() {
            // Each build call creates a new RetainedComponent over this graph.
            return new RetainedComponent(ServiceGraph.this, this.savedStateHandleHolder);
         }
      };
   }

   @Override
   public final ServiceComponentBuilder serviceComponentBuilder() {
      // Same pattern for services: the given Service is kept until build creates a new
      // ServiceComponentImpl with it.
      return new ServiceComponentBuilder() {
         private Service service;

         @Override
         public ServiceComponentBuilder service(Service service) {
            this.service = service;
            return this;
         }

         @Override
         public ServiceComponent build() {
            return new ServiceComponentImpl(ServiceGraph.this, this.service);
         }
      };
   }

   /**
    * No binding disables Hilt's fix of Fragment.getContext().
    */
   @Override
   public final Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
   }
}
